/*
 * Retrofit calls for sending, accepting and cancelling invites between users and for reading a
 * user profile, all yielding SPResult.
 */
package com.callevik.android.Networking;

import com.callevik.android.Jackson.SPResult;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ServiceInterfaceUserRelation {

    /**
     * The phone string is URL-encoded into one path segment, so a space or slash is escaped
     * instead of changing the path.
     */
    @Headers("Accept:application/json")
    @POST("/api/core/invite/{USER_PHONE}")
    Call<SPResult> sendInviteToUser(@Path("USER_PHONE") String userPhone);

    /**
     * Accept and cancel share one URL and differ only by PUT versus DELETE; the UUID goes into the
     * path as its toString form.
     */
    @Headers("Accept:application/json")
    @PUT("/api/core/invite/{USER_ID}")
    Call<SPResult> acceptInvite(@Path("USER_ID") UUID userId);

    @Headers("Accept:application/json")
    @DELETE("/api/core/invite/{USER_ID}")
    Call<SPResult> cancelInvite(@Path("USER_ID") UUID userId);

    @Headers("Accept:application/json")
    @GET("/api/core/user/profiles/{userId}")
    Call<SPResult> getUserProfile(@Path("userId") UUID userId);

}
