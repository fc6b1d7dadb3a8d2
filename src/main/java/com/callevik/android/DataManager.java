package com.callevik.android;

import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceLoginApi;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Runs the login call and passes its result to the listener given to getLoginResponse.
 */
public class DataManager {
    @Inject
    public DataManager() {
    }

    /**
     * Keeps the last login result. It stays null until a response reaches the callback.
     */
    SPResult loginResult = null;

    OnReceivedApiResult onReceivedApiResult;

    public void getLoginResponse(HashMap params, OnReceivedApiResult onReceivedApiResult) {
        // The listener is kept in a field, and each request also keeps its own listener, so a
        // response always goes to the listener passed with the call that made it.
        this.onReceivedApiResult = onReceivedApiResult;
        final OnReceivedApiResult requestListener = onReceivedApiResult;
        ServiceInterfaceLoginApi service = RetrofitFactory.getInstance().create(ServiceInterfaceLoginApi.class);

        RetrofitFactory.handleRequest(service.performLogin(params), R.string.loading, new CallBackSuccess() {
            @Override
            public void execute(SPResult result) {
                loginResult = result;
                requestListener.receiveApiResult(loginResult);
            }
        });
    }
}
