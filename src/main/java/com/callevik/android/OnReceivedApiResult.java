/*
 * Callback that receives a single SPResult through receiveApiResult.
 */
package com.callevik.android;

import com.callevik.android.Jackson.SPResult;

public interface OnReceivedApiResult {
    void receiveApiResult(SPResult result);
}
