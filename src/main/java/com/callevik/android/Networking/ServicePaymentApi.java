/*
 * Retrofit calls that create, update and list payment entries, plus a direct payment for an amount
 * and group.
 */
package com.callevik.android.Networking;

import com.callevik.android.Jackson.SPResult;
import com.callevik.android.models.PaymentEntry;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ServicePaymentApi {

    @Headers("Accept:application/json")
    @POST("/api/core/payment")
    Call<SPResult> createPaymentDetail(@Body PaymentEntry paymentEntry);

    /**
     * The amount string goes into the path as given, URL-encoded, so its formatting reaches the
     * server unchanged.
     */
    @Headers("Accept:application/json")
    @POST("/api/core/payment/cod/{amount}/{groupId}")
    Call<SPResult> payNow(@Path("amount") String amount,@Path("groupId") String groupId);
    
    @Headers("Accept:application/json")
    @PUT("/api/core/payment")
    Call<SPResult> updatePaymentDetail(@Body PaymentEntry paymentEntry);


    /**
     * The timestamp is a primitive long, so unlike a boxed value it can never be null here.
     */
    @GET("/api/core/payment/all/{groupId}/{timestamp}")
    @Headers("Accept:application/json")
    Call<SPResult> getPaymentHistory(@Path("groupId") String groupId, @Path("timestamp") long taimestamp);
}
