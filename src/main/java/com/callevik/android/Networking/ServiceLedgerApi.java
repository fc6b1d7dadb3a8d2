/*
 * Retrofit calls that add ledger entries, list a group's entries or one member's entries from a
 * timestamp, and read the total for one member or for all members of a group.
 */
package com.callevik.android.Networking;

import com.callevik.android.Jackson.SPResult;

import java.util.HashMap;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ServiceLedgerApi {
    @Headers("Accept:application/json")
    @POST("/api/core/ledger")
    Call<SPResult> addToLedger(@Body HashMap<String, Object> addTickets);

    @Headers("Accept:application/json")
    @GET("/api/core/ledger/all/{groupId}/{timestamp}")
    Call<SPResult> getLedgerEntries(@Path("groupId") UUID groupId, @Path("timestamp") Long timestamp);

    /**
     * Path values bind by name, not by argument order, so userId still fills the segment after
     * groupId; a null Long timestamp makes Retrofit throw when the request is built.
     */
    @Headers("Accept:application/json")
    @GET("/api/core/ledger/all/{groupId}/{userId}/{timestamp}")
    Call<SPResult> getLedgerEntriesForUser(@Path("userId") UUID userId, @Path("groupId") UUID groupId, @Path("timestamp") Long timestamp);

    @Headers("Accept:application/json")
    @GET("/api/core/ledger/total/{groupId}/{userId}")
    Call<SPResult> getLedgerTotlForUser(@Path("groupId") String groupId, @Path("userId") String userId);

    @Headers("Accept:application/json")
    @GET("/api/core/ledger/total/all/{groupId}")
    Call<SPResult> getLedgerTotalForAllUsers(@Path("groupId") String groupId);
}
