/*
 * Builds Retrofit proxies for IApiService and ServiceChatApi from RetrofitFactory's current
 * instance at construction and exposes only the chat one. Dagger can create it through the @Inject
 * constructor.
 */
package com.callevik.android.Networking;

import androidx.annotation.NonNull;

import javax.inject.Inject;

public class NetworkManager {

    private IApiService apiService = RetrofitFactory.getInstance().create(IApiService.class);

    private ServiceChatApi serviceChatApi = RetrofitFactory.getInstance().create(ServiceChatApi.class);

    @Inject
    public NetworkManager() {
    }

    @NonNull
    public ServiceChatApi getServiceChatApi() {
        return serviceChatApi;
    }

}
