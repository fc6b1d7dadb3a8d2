/*
 * Declares the Retrofit endpoints for chats, polls, comments, assignment, delivery status, tasks,
 * login and form-answer deletion. Each method only builds a Call, and nothing is sent until the
 * caller runs execute or enqueue on it. Paths with a leading slash keep only the host of the base
 * URL, while paths without one, such as the search and task paths, are resolved against the base
 * URL's path. Both kinds reach the same place only when the base URL ends at the host root.
 */
package com.callevik.android.Networking;

import com.callevik.android.FilterObject;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.models.AssigneePojo;
import com.callevik.android.models.EntityInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ServiceChatApi {


    /**
     * The body is a raw HashMap, so the keys the server expects are not checked at compile time
     * and the map is serialized as-is.
     */
    @Headers({"Accept:application/json"})
    @POST("/api/core/chat")
    Call<SPResult> sendChatToFriend(@Body HashMap chatData);

    @GET("/api/core/groups/chats/{GROUP_ID}/{CHAT_ID}")
    @Headers({"Accept:application/json"})
    Call<SPResult> loadChat(@Path("GROUP_ID") UUID groupId, @Path("CHAT_ID") UUID chatId);

    @Headers({"Accept:application/json"})
    @POST("/api/core/chat/group")
    Call<SPResult> sendChatToGroup(@Body HashMap chatData);

    /**
     * A null timestamp makes Retrofit throw while building the request, because path values must
     * not be null. A value such as 12345L is written as its decimal digits.
     */
    @GET("/api/core/chat/all/{CHAT_PARTNER_ID}/{TIME_STAMP_OF_LAST_RECEIVED_CHAT}")
    @Headers({"Accept:application/json"})
    Call<SPResult> loadMoreChats(@Path("CHAT_PARTNER_ID") String userId, @Path("TIME_STAMP_OF_LAST_RECEIVED_CHAT") Long timestamp);

    @GET("/api/core/polls/results/{pollId}")
    @Headers({"Accept:application/json"})
    Call<SPResult> getResults(@Path("pollId") String poll);

    @GET("/api/core/polls/votes/{pollId}")
    @Headers({"Accept:application/json"})
    Call<SPResult> getAllVotes(@Path("pollId") String poll);

    @Headers({"Accept:application/json"})
    @PUT("/api/core/polls/votes")
    Call<SPResult> updateAVote(@Body HashMap vote);

    @Headers({"Accept:application/json"})
    @POST("/api/core/polls/votes")
    Call<SPResult> castAVote(@Body HashMap vote);

    @PATCH("/api/core/polls/{pollId}")
    @Headers({"Accept:application/json"})
    Call<SPResult> stopAPoll(@Path("pollId") String pollId);

    @POST("/api/core/echo/{status}")
    @Headers({"Accept:application/json"})
    Call<SPResult> echo( @Path("status") String status);


        @Headers({"Accept:application/json"})
        @POST("/api/core/chat/comment")
        Call<SPResult> addCommentToChat( @Body HashMap comment);

        /**
         * The assignee list goes as a JSON array body, while both ids are plain strings placed in
         * the path.
         */
        @Headers({"Accept:application/json"})
        @POST("/api/core/groups/chats/assignees/{groupId}/{chatId}")
        Call<SPResult> assignChat(@Path("groupId") String groupId, @Path("chatId") String chatId,
                                   @Body ArrayList<AssigneePojo> pojo);
        /**
         * from and pageSize are primitive ints, so both are always sent. For example, from 20 and
         * pageSize 10 add ?from=20&pageSize=10.
         */
        @Headers({"Accept:application/json"})
        @POST("api/core/groups/chats/search")
        Call<SPResult> chatSearch(@Body FilterObject filterObject, @Query("from") int from,
                                  @Query("pageSize") int pageSize);


       @Headers({"Accept:application/json"})
       @POST("/api/core/entityDeliveryStatus")
        Call<SPResult> chatStatus(@Body EntityInfo obj);


       /**
        * Retrofit omits a query parameter whose value is null, so entityType or groupId can be
        * left out by passing null.
        */
       @GET("api/core/entityDeliveryStatus/{entityId}/")
       @Headers({"Accept:application/json"})
       Call<SPResult> getEntityInfo(@Path("entityId") UUID entityId, @Query("entityType") String entityType,
                                    @Query("groupId") String groupId);

    /**
     * Takes the same parameters as getCreaterChatStatusInstances, and the two differ only in the
     * user versus creator path segment.
     */
    @Headers({"Accept:application/json"})
    @POST("api/core/tasks/user/{companyId}")
    Call<SPResult> getChatStatusInstances(@Path("companyId") UUID companyId,
                                          @Body HashMap taskInfo,
                                          @Query("pageIndex") int pageIndex,
                                          @Query("pageSize") int pageSize);
    @Headers({"Accept:application/json"})
    @POST("api/core/tasks/creator/{companyId}")
    Call<SPResult> getCreaterChatStatusInstances(@Path("companyId") UUID companyId,
                                          @Body HashMap taskInfo,
                                          @Query("pageIndex") int pageIndex,
                                          @Query("pageSize") int pageSize);

    @Headers({"Accept:application/json"})
    @POST("/api/core/auth/oauthlogin")
    Call<SPResult> getAuth(@Body Object authObj);



    //******************************DELETE**********************************

            @DELETE("/api/core/form/answer/{GROUP_ID}/{FORM_ID}/{ANSWER_ID}")
            @Headers({"Accept:application/json"})
            Call<SPResult> deleteForm(@Path("GROUP_ID") String GROUP_ID,
                                      @Path("FORM_ID") String FORM_ID,
                                      @Path("ANSWER_ID")String ANSWER_ID);


    /**
     * Unlike loadMoreChats, the timestamp here is a query value, so a null Long drops it from the
     * URL instead of failing.
     */
    @GET("/api/core/groups/chats/{GROUP_ID}")
    @Headers({"Accept:application/json"})
    Call<SPResult> loadMoreGroupChats(@Path("GROUP_ID") String groupId, @Query("timestamp") Long timestamp);

}
