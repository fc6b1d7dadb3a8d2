/*
 * Receives the parsed SPResult of a request that succeeded.
 */
package com.callevik.android.Networking;

import com.callevik.android.Jackson.SPResult;

public interface CallBackSuccess {

    void execute(SPResult result);

}
