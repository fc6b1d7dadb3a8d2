/*
 * Declares group and tag endpoints: group info and creation, membership, admin and super-admin
 * grants and revokes, aliases, profile images and tag passwords. Each method returns an unsent
 * Call<SPResult>, except the HEAD check. Grants and revokes use the same paths, with POST to add
 * and DELETE to remove. The member path takes PUT for aliases and POST for joining through a tag.
 */
package com.callevik.android.Networking;

import com.callevik.android.Jackson.SPResult;
import com.callevik.android.dto.DtoGroup;
import com.callevik.android.models.MediaUploadPojo;

import java.util.HashMap;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ServiceInterfaceGroupApi {


    @GET("/api/core/group/{groupId}")
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    Call<SPResult> getGroupInfo(@Path("groupId") UUID groupId);

    /**
     * Same path as joinGroupsViaTag, but PUT instead of POST, with a raw HashMap body in both.
     */
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @PUT("/api/core/group/member")
    Call<SPResult> addAlias(@Body HashMap user);

    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("/api/core/group")
    Call<SPResult> createGroup(@Body DtoGroup dtoGroup);

    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("/api/core/group/member/{groupId}/{userId}")
    Call<SPResult> addGroupMember(@Path("groupId") UUID groupId,
                                  @Path("userId") UUID userId);

    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @DELETE("/api/core/group/member/{groupId}/{userId}")
    Call<SPResult> removingGroupMember(@Path("groupId") UUID groupId,
                                       @Path("userId") UUID userId);

    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("/api/core/group/admin/{groupId}/{userId}")
    Call<SPResult> grantAdminAccess(@Path("groupId") UUID groupId, @Path("userId") UUID userId);

    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("/api/core/group/superadmin/{groupId}/{userId}")
    Call<SPResult> grantSuperAdminAccess(@Path("groupId") UUID groupId, @Path("userId") UUID userId);

    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("/api/core/tag/password")
    Call<SPResult> updateTagPassword(@Body HashMap tagPasswordObject);

    /**
     * Unlike its neighbours, this sends no explicit Accept or Content-Type header.
     */
    @POST("api/core/group/profile/image")
    Call<SPResult> updateGroupImageProfile(@Body MediaUploadPojo mediaUploadPojo);

    /**
     * The path holds only the group id and a trailing slash, so unlike removingGroupMember this
     * request names no user.
     */
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @DELETE("/api/core/group/member/{groupId}/")
    Call<SPResult> leaveGroup(@Path("groupId") UUID groupId);

    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("/api/core/group/member")
    Call<SPResult> joinGroupsViaTag(@Body HashMap tag_password);

    /**
     * Builds exactly the request that removeUserGroupFromTag builds: same method, path and
     * headers.
     */
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @DELETE("/api/core/tag/group/{tag}/{groupId}")
    Call<SPResult> removeCompanyGroupFromTag(@Path("tag") String tag, @Path("groupId") UUID groupId);

    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @DELETE("/api/core/tag/group/{tag}/{groupId}")
    Call<SPResult> removeUserGroupFromTag(@Path("tag") String tag, @Path("groupId") UUID groupId);

    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @DELETE("/api/core/group/superadmin/{groupId}/{userId}")
    Call<SPResult> revokingSuperAdminAccess(@Path("groupId") UUID groupId, @Path("userId") UUID userId);

    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @DELETE("/api/core/group/admin/{groupId}/{userId}")
    Call<SPResult> revokingAdminAccess(@Path("groupId") UUID groupId, @Path("userId") UUID userId);

    /**
     * The tag is a path segment, while groupId is a query String that is omitted when null.
     */
    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @DELETE("/api/core/tag/password/{tag}")
    Call<SPResult> removePasswordProtection(@Path("tag") String tag, @Query("groupId") String groupId);

    /**
     * Retrofit requires Void for HEAD, so the result is read from the status code and headers
     * alone.
     */
    @HEAD("/api/core/tag/password/{tag}")
    Call<Void> isTagPasswordProtected(@Path("tag") String tag);

    /**
     * Sends no Accept header, unlike the other tag calls.
     */
    @POST("api/core/tag")
    Call<SPResult> createTag(@Body HashMap tag_password);
}
