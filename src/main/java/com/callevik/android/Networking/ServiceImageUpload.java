/*
 * Posts a MediaUploadPojo to a user, user-profile, group or group-profile media path, or a
 * ModelMedia to the directory path, and returns the Call unsent. The directory call is the only
 * one sent without the JSON Accept header.
 */
package com.callevik.android.Networking;

import com.callevik.android.Jackson.SPResult;
import com.callevik.android.models.MediaUploadPojo;
import com.callevik.android.models.ModelMedia;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ServiceImageUpload {
    @Headers("Accept:application/json")
    @POST("/api/core/media/user")
    Call<SPResult> getUserMediaUrls(@Body MediaUploadPojo pojo);

    @Headers("Accept:application/json")
    @POST("/api/core/media/user/profile")
    Call<SPResult> getUserProfileMediaUrls(@Body MediaUploadPojo pojo);

    @Headers("Accept:application/json")
    @POST("/api/core/media/group/profile")
    Call<SPResult> getGroupProfileMediaUrls(@Body MediaUploadPojo pojo);

    @Headers("Accept:application/json")
    @POST("/api/core/media/group")
    Call<SPResult> getGroupMediaUrls(@Body MediaUploadPojo pojo);

    @POST("/api/core/directory/media")
    Call<SPResult> addMediaToDirectory(@Body ModelMedia media);

}
