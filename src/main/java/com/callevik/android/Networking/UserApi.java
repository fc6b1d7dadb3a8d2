/*
 * Sends a PATCH to the user endpoint with the given string map as the body, yielding an SPResult.
 */
package com.callevik.android.Networking;

import com.callevik.android.Jackson.SPResult;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;

public interface UserApi {

    @Headers("Accept:application/json")
    @PATCH("/api/core/user")
    Call<SPResult> updateUserName(@Body HashMap<String, String> person);
}
