/*
 * Receives the full Retrofit Response of a request whose body is discarded.
 */
package com.callevik.android.Networking;

import retrofit2.Response;

public interface CallBackSuccessAndFailureVoidResponse {

    void onSuccess(Response<Void> successResponse);

    void onFailure(Response<Void> failureResponse);

}
