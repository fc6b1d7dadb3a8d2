/*
 * Receives a parsed success, a parsed failure, or a network-level Throwable from a request.
 */
package com.callevik.android.Networking;

import com.callevik.android.Jackson.SPResult;

public interface CallBackIncludingNetworkFailure {

    void onSuccess(SPResult successResponse);

    void onFailure(SPResult failureResponse);

    void onFailure(Throwable throwable);

}
