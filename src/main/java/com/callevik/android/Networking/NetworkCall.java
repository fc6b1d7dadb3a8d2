/*
 * Retrofit service interface in which every method takes its target through @Url, resolved against
 * the base URL of the Retrofit instance that creates it. The GET methods return raw JSON as a
 * HashMap or typed JSON as SPResult. The two PUT methods upload a body and discard the response.
 */
package com.callevik.android.Networking;

import com.callevik.android.Jackson.SPResult;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface NetworkCall {

    @Headers("Accept:application/json")
    @GET
    public Call<HashMap> makeNetworkCall(@Url String url);

    @Headers("Accept:application/json")
    @GET
    public Call<HashMap> makeGetNetworkCall(@Url String url);

    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @GET
    public Call<SPResult> getLargeEntries(@Url String url);

    /**
     * The caller passes the content type with each upload instead of relying on a fixed header
     * annotation.
     */
    @PUT
    public Call<Void> uploadFile(@Header("content-type") String content, @Url String url, @Body ProgressRequestBody file);

    @PUT
    public Call<Void> uploadFileWithRequestBody(@Url String file, @Body RequestBody file1);

    @GET
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    public Call<HashMap> getAddressForCoordinates(@Url String url);

    @GET
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    public Call<HashMap> getItemQuantities(@Url String s);
}
