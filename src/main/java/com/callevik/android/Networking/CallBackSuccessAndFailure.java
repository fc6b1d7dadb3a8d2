/*
 * Receives the parsed SPResult of a request, split into success and failure.
 */
package com.callevik.android.Networking;

import com.callevik.android.Jackson.SPResult;

public interface CallBackSuccessAndFailure {

    void onSuccess(SPResult successResponse);

    void onFailure(SPResult failureResponse);

}
