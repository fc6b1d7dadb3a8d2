/*
 * Retrofit calls for a node's feed: adding, listing and deleting posts, reading and adding
 * comments, liking and unliking entities, and marking a node as a favorite. Every method returns
 * an unexecuted Call of SPResult for the caller to run.
 */
package com.callevik.android.Networking;

import com.callevik.android.Jackson.SPResult;
import com.callevik.android.models.SPNewsFeedModel;
import com.callevik.android.ui.feedPost.LikePostObject;

import java.util.HashMap;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ServiceNodeApi {


    /**
     * A path without a leading slash resolves relative to the base URL's path, one with a slash
     * from the host root, so the two styles reach the same address only when the base URL has no
     * path. The hash is sent as the x-callevik-hash header.
     */
    @Headers("Accept:application/json")
    @POST("api/core/feeds/posts")
    Call<SPResult> addPost(@Header("x-callevik-hash") String hash, @Body SPNewsFeedModel body);

    @Headers("Accept:application/json")
    @GET("/api/core/feeds/posts/{nodeId}")
    Call<SPResult> getFeedsFromNode(@Path("nodeId") UUID groupId);


    /**
     * Passing null for entityType leaves that query parameter out of the URL.
     */
    @Headers("Accept:application/json")
    @GET("api/core/comments/{entityId}")
    Call<SPResult> getPostComments(@Path("entityId") String entityId,
                                   @Query("entityType") String entityType);


    @Headers("Accept:application/json")
    @POST("/api/core/comments")
    Call<SPResult> addCommentToPost(@Body HashMap<String, Object> com);


    @Headers("Accept:application/json")
    @POST("/api/core/likes")
    Call<SPResult> likePost(@Body LikePostObject like);


    /**
     * This call names its query parameter entityName, while the comment and unlike calls use
     * entityType.
     */
    @Headers("Accept:application/json")
    @GET("/api/core/likes/{entityId}")
    Call<SPResult> getAllLikes(@Path("entityId") String entityId,
                               @Query("entityName") String entityName);


    @Headers("Accept:application/json")
    @DELETE("/api/core/likes/{entityId}")
    Call<SPResult> UnLikePost(@Path("entityId") String entityId,
                              @Query("entityType") String entityType);


    /**
     * Same URL template as deletePostFromFeedNode, but taking strings and resolving relative to
     * the base URL path.
     */
    @Headers("Accept:application/json")
    @DELETE("api/core/feeds/posts/{nodeId}/{postId}")
    Call<SPResult> deletePost(@Path("nodeId") String groupId, @Path("postId") String postId);

    @Headers("Accept:application/json")
    @POST("/api/core/navigation-nodes/favorites/{nodeId}")
    Call<SPResult> makeNodeFavorite(@Path("nodeId") UUID nodeId, @Query("companyId") UUID companyId, @Query("groupId") UUID groupId);


    @Headers("Accept:application/json")
    @DELETE("/api/core/feeds/posts/{nodeId}/{postId}")
    Call<SPResult> deletePostFromFeedNode(@Path("nodeId") UUID groupId, @Path("postId") UUID postId);
}
