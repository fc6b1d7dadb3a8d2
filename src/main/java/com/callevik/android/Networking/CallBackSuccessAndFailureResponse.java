/*
 * Receives the full Retrofit Response for success or failure, so codes and error bodies stay
 * readable.
 */
package com.callevik.android.Networking;

import com.callevik.android.Jackson.SPResult;

import retrofit2.Response;

public interface CallBackSuccessAndFailureResponse {

    void onSuccess(Response<SPResult> successResponse);

    void onFailure(Response<SPResult> failureResponse);

}
