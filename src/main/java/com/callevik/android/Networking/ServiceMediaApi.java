/*
 * Retrofit calls for media directories: creating one, listing importable directories, listing a
 * directory's media, importing a directory into a group, and deleting a directory or a single
 * media item. Two POSTs send a MediaUploadPojo, one to the group directory endpoint and one to the
 * company document endpoint, and every call yields an SPResult.
 */
package com.callevik.android.Networking;

import com.callevik.android.Jackson.SPResult;
import com.callevik.android.models.MediaUploadPojo;
import com.callevik.android.models.ModelMediaDirectory;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ServiceMediaApi {

    @Headers("Accept:application/json")
    @POST("/api/core/directory")
    Call<SPResult> addMediaDirectory(@Body ModelMediaDirectory addTickets);

    /**
     * The argument named groupId fills the ownerId path segment.
     */
    @Headers("Accept:application/json")
    @GET("/api/core/directory/importable/all/{ownerId}")
    Call<SPResult> getAllDirectories(@Path("ownerId") String groupId);


    @Headers("Accept:application/json")
    @GET("/api/core/directory/media/all/{groupId}/{directoryId}")
    Call<SPResult> getAllMedia(@Path("groupId") String groupId,@Path("directoryId") String directoryId);


    @Headers("Accept:application/json")
    @POST("/api/core/media/directory")
    Call<SPResult> getDirectoryMediaUrls(@Body MediaUploadPojo addTickets);

    @Headers("Accept:application/json")
    @POST("/api/core/media/company/doc")
    Call<SPResult> getCompanyDirectoryMediaUrls(@Body MediaUploadPojo addTickets);

    /**
     * Here the directory comes before the group in the path, the reverse of getAllMedia and
     * deleteMediaDirectory; both are strings bound by name, so swapped arguments at a call site
     * still compile.
     */
    @Headers("Accept:application/json")
    @POST("/api/core/directory/import/{directoryId}/{groupId}")
    Call<SPResult> importDirectory(@Path("directoryId") String directoryId, @Path("groupId") String groupId);

    @Headers("Accept:application/json")
    @DELETE("/api/core/directory/{groupId}/{directoryId}")
    Call<SPResult> deleteMediaDirectory(@Path("groupId") String groupId, @Path("directoryId") String directoryId);

    /**
     * All three ids are URL-encoded into the path, and a null one makes Retrofit throw when the
     * request is built.
     */
    @Headers("Accept:application/json")
    @DELETE("/api/core/directory/media/{groupId}/{directoryId}/{mediaId}")
    Call<SPResult> deleteMedia(@Path("groupId") String groupId, @Path("directoryId") String directoryId, @Path("mediaId") String mediaId);


}
