/*
 * Declares Retrofit calls for registering a device's notification token and fetching
 * notifications; each returns an unexecuted Call that yields an SPResult.
 */
package com.callevik.android.Networking;

import com.callevik.android.Jackson.SPResult;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ServiceInterfaceNotification {

    @Headers("Accept:application/json")
    @POST("/api/core/notifications/tokens")
    Call<SPResult> registerToken(@Body HashMap tokenInfo);

    /**
     * Each map entry becomes one query parameter, and Retrofit rejects a null key or value when
     * building the request.
     */
    @Headers("Accept:application/json")
    @GET("/api/core/notifications")
    Call<SPResult> getNotifications(@QueryMap Map<String,Object> body);

}
