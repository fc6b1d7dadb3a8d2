/*
 * Declares the form endpoints: definitions, master-data lookups, answer submission and retrieval,
 * workflow assignment and status, tasks, trackers, image upload and aggregate search. Every method
 * returns an unsent Call<SPResult>. Several pairs share one path and differ only in body type or
 * extra query values, so the method chosen decides what is serialized rather than where it goes.
 * Paths without a leading slash resolve against the base URL's path, while those with one keep
 * only its host.
 */
package com.callevik.android.Networking;

import com.callevik.android.AssigneesActionPojo;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.dto.ModelTask;
import com.callevik.android.models.ActionValue;
import com.callevik.android.models.FormSearchQuery;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.TrackerData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ServiceInterfaceFormApi {


    @Headers("Accept:application/json")
    @GET("/api/core/form/{groupId}/{formId}")
    Call<SPResult> getFormDetails(@Path("groupId") UUID uuid_group_id, @Path("formId") UUID uuid_form_id);

    @Headers("Accept:application/json")
    @GET("/api/core/form/archived/{groupId}/{formId}")
    Call<SPResult> getArchivedForm(@Path("groupId") UUID uuid_group_id, @Path("formId") UUID uuid_form_id);

    /**
     * key is a String path segment that Retrofit percent-encodes, so a space in it is sent as %20
     * rather than raw.
     */
    @Headers("Accept:application/json")
    @GET("/api/search/master/data/{masterId}/{groupId}/{formId}/{key}")
    Call<SPResult> getMasterDataForSelectionList(@Path("masterId") UUID uuid_master_id, @Path("groupId") UUID uuid_group_id,
                                 @Path("formId") UUID uuid_form_id,
                                          @Path("key") String key);

    /**
     * updatedOn and size are boxed, so a null value is omitted from the query. For example, 0L and
     * 50 give ?updatedOn=0&size=50.
     */
    @GET("api/search/master/data/{masterId}/{groupId}/{formId}")
    Call<SPResult> getMasterDataPreviousApi(@Path("masterId") UUID uuid_master_id,
                                            @Path("groupId") UUID uuid_group_id,
                                            @Path("formId") UUID uuid_form_id,
                                            @Query("updatedOn") Long date ,
                                            @Query("size") Integer limit);
    /**
     * Takes the same updatedOn and size queries as getMasterDataPreviousApi, but addresses the
     * data by company and master id instead of master, group and form.
     */
    @GET("api/core/masters/data/logs/{companyId}/{masterId}")
    Call<SPResult> getMasterDataNewApi(@Path("companyId") UUID companyId,
                                       @Path("masterId") UUID masterId,
                                       @Query("updatedOn") Long date ,
                                       @Query("size") Integer limit);

    @Headers("Accept:application/json")
    @GET("api/core/form/answer/all/{groupId}/{formId}")
    Call<SPResult> getAllFormAnswers(@Path("groupId") UUID uuid_group_id, @Path("formId") UUID uuid_form_id);

    /**
     * startTime and endTime are primitive longs written as decimal digits into the path, so
     * neither can be omitted.
     */
    @Headers("Accept:application/json")
    @GET("api/core/form/answer/all/{groupId}/{formId}/{startTime}/{endTime}")
    Call<SPResult> getFormAnswersWithinTime(@Path("groupId") UUID uuid_group_id, @Path("formId") UUID uuid_form_id, @Path("startTime") long startTime, @Path("endTime") long endTime);

    /**
     * A null scheduled drops the query parameter, while true or false is sent as scheduled=true or
     * scheduled=false.
     */
    @Headers("Accept:application/json")
    @POST("api/core/forms/answers")
    Call<SPResult> prepareSubmitFormRequest(@Body ModelFormAnswer jsonObject, @Query("scheduled") Boolean scheduled);

    /**
     * Posts to the same path as assignForm, but sends an AssigneesActionPojo body where assignForm
     * sends a raw HashMap.
     */
    @Headers("Accept:application/json")
    @POST("/api/core/workflows/assignees/{companyId}/{groupId}/{FormId}/{AnswerId}")
    Call<SPResult> assignCompanyForm(@Body AssigneesActionPojo actionPojo, @Path("companyId") UUID companyId, @Path("groupId") UUID groupId, @Path("FormId") UUID FormId, @Path("AnswerId") UUID AnswerId);

    @Headers("Accept:application/json")
    @POST("/api/core/workflows/status/{companyId}/{groupId}/{FormId}/{AnswerId}")
    Call<SPResult> changeStatus(@Body ActionValue actionValue, @Path("companyId") UUID companyId, @Path("groupId") UUID groupId, @Path("FormId") UUID FormId, @Path("AnswerId") UUID AnswerId);

    @PUT("api/core/forms/answers")
    @Headers("Accept:application/json")
    Call<SPResult> updateFormSubmission(@Body ModelFormAnswer jsonObject);

    /**
     * The first id fills {groupId} even though the Java parameter is named companyId.
     */
    @PUT("/api/core/forms/answers/tasks/{groupId}/{formId}/{answerId}")
    @Headers("Accept:application/json")
    Call<SPResult> activateTask(@Body ActionValue actionValue, @Path("groupId") UUID companyId, @Path("formId") UUID FormId, @Path("answerId") UUID answerId);

    /**
     * Overloads getFormAnswers: this version picks one answer by id, while the deprecated version
     * below takes a time range.
     */
    @GET("/api/core/form/answer/{groupId}/{formId}/{answerId}")
    @Headers("Accept:application/json")
    Call<SPResult> getFormAnswers(@Path("groupId") UUID uuid_group_id, @Path("formId") UUID uuid_form_id, @Path("answerId") UUID answerId);


    @Deprecated
    @GET("api/core/form/answers/{groupId}/{formId}/{startTime}/{endTime}")
    @Headers("Accept:application/json")
    Call<SPResult> getFormAnswers(@Path("groupId") UUID uuid_group_id, @Path("formId") UUID uuid_form_id, @Path("startTime") long startTime, @Path("endTime") long endTime); //first & second: group id and the form id; third & fourth: start & end time of entries

    @Deprecated
    @GET("api/core/form/answers/{groupId}/{formId}/{startTime}/{endTime}")
    @Headers("Accept:application/json")
    Call<SPResult> getFormAnswersForUser(@Path("groupId") UUID uuid_group_id, @Path("formId") UUID uuid_form_id, @Path("startTime") long startTime, @Path("endTime") long endTime, @Query("user") String UUID_user_id); //first & second: group id and the form id; third & fourth: start & end time of entries

    @GET("api/core/form/answer/html/{groupId}/{formId}/{answerId}")
    @Headers("Accept:application/json")
    Call<SPResult> fetchHTMLFormTemplateForModelFormAnswer(@Path("groupId") UUID uuid_group_id, @Path("formId") UUID uuid_form_id, @Path("answerId") UUID answerId);

    /**
     * The part name embeds quotes, so Retrofit's Content-Disposition becomes form-data;
     * name="file"; filename="image.jpg ". Every upload therefore carries that fixed filename,
     * trailing space included, whatever the file holds.
     */
    @POST("api/core/upload/form/field/{formId}")
    @Multipart
    Call<SPResult> uploadImage(@Path("formId") UUID formId, @Part("file\"; filename=\"image.jpg ") RequestBody file);

    @GET("api/core/groups/dashboards/data/2725e210-bdc2-4654-aa7c-82eaf9753dd3/2725e210-bdc2-4654-aa7c-82eaf9753dd3")
    @Headers("Accept:application/json")
    Call<SPResult> getAdaniDashBoardData();

    @Deprecated
    @GET("api/core/tracker/data/{group_id}/{tracker_id}/{user_id}/{date}")
    @Headers("Accept:application/json")
    Call<SPResult> getTrackerData(@Path("group_id") UUID group_id, @Path("tracker_id") UUID tracker_id, @Path("user_id") UUID user_id, @Path("date") String date);

    /**
     * Overloads the deprecated single-date getTrackerData with a start and end pair. Both bounds
     * are Strings, so their format is exactly what the caller passes.
     */
    @GET("api/core/tracker/data/{group_id}/{tracker_id}/{user_id}/{startTime}/{endTime}")
    @Headers("Accept:application/json")
    Call<SPResult> getTrackerData(@Path("group_id") UUID group_id,
                                  @Path("tracker_id") UUID tracker_id,
                                  @Path("user_id") UUID user_id,
                                  @Path("startTime") String startTime,
                                  @Path("endTime") String endTime);

    @GET("/api/core/users/")
    @Headers("Accept:application/json")
    Call<SPResult> getUserInfo();

    /**
     * distance is a float written into the path through toString, so 12.5f becomes 12.5 and 1.0E7f
     * becomes 1.0E7. The tracker points go as a JSON array body.
     */
    @POST("api/core/tracker/distance/{group_id}/{tracker_id}/{date}/{distance}")
    Call<SPResult> postDistance(@Path("group_id") UUID group_id,
                                @Path("tracker_id") UUID tracker_id,
                                @Path("date") String date,
                                @Path("distance") float distance,
                                @Body ArrayList<TrackerData> trackerData);


    /**
     * createForm and editForm send the same raw HashMap shape and differ only in using POST versus
     * PUT on one path.
     */
    @Headers("Accept:application/json")
    @POST("/api/core/form")
    Call<SPResult> createForm(@Body HashMap obj);


    @Headers("Accept:application/json")
    @PUT("/api/core/form")
    Call<SPResult> editForm(@Body HashMap obj);

    /**
     * createTask and updateTask likewise share the ModelTask body and path, and differ only in
     * POST versus PUT.
     */
    @Headers("Accept:application/json")
    @POST("/api/core/tasks")
    Call<SPResult> createTask(@Body ModelTask modelTask);

    @Headers("Accept:application/json")
    @PUT("/api/core/tasks")
    Call<SPResult> updateTask(@Body ModelTask modelTask);

    /**
     * The raw ArrayList body is untyped, so the shape of its elements is not checked at compile
     * time.
     */
    @POST("api/core/tracker/data/{groupId}/{trackerId}")
    @Headers("Accept:application/json")
    Call<SPResult> submitTrackerBatch(@Path("groupId") UUID group_id, @Path("trackerId") UUID tracker_id, @Body ArrayList trackerBatch);

    @Headers("Accept:application/json")
    @POST("/api/core/groups/chats/forward/{groupId}/{pickedformId}")
    Call<SPResult> forwardForm(@Path("groupId") String uuidGroupId, @Path("pickedformId") String uuidFormId, @Body HashMap categoryBasedUserIds);

    /**
     * Same method and path as assignCompanyForm, with a HashMap body instead of an
     * AssigneesActionPojo.
     */
    @Headers("Accept:application/json")
    @POST("/api/core/workflows/assignees/{companyId}/{groupId}/{FormId}/{AnswerId}")
    Call<SPResult> assignForm(@Body HashMap categoryBasedUserIds, @Path("companyId") UUID uuidCompantId, @Path("groupId") UUID uuidGroupId, @Path("FormId") UUID uuidFormId, @Path("AnswerId") UUID uuidAnswerId);

    /**
     * Each String query left null is omitted, and a null index is dropped too, so only the filters
     * actually given reach the server.
     */
    @Headers("Accept:application/json")
    @GET("/api/search/master/data/filter/{companyId}/{masterId}/{groupId}/{formId}")
    Call<SPResult> getFormMasterDataByAnswer(@Path("companyId") UUID uuid_companyId, @Path("masterId") UUID uuid_master_id, @Path("groupId") UUID uuid_group_id, @Path("formId") UUID uuid_form_id, @Query("key") String question, @Query("value") String answer, @Query("type") String type, @Query("answer") String answerForAll, @Query("index") Integer index);

    @GET("api/core/companies/masters/users/{CompanyId}/{companyMasterId}")
    Call<SPResult> getCompanyAssigneeMasterData(@Path("CompanyId") UUID CompanyId, @Path("companyMasterId") UUID companyMasterId);

    /**
     * A shorter form of getFormMasterDataByAnswer with no group, form, answer or index, following
     * the same rule that null queries are omitted.
     */
    @Headers("Accept:application/json")
    @GET("/api/search/master/data/filter/{companyId}/{masterId}")
    Call<SPResult> getCsvMasterDataByAnswer(@Path("companyId") UUID uuid_companyId, @Path("masterId") UUID uuid_master_id, @Query("key") String question, @Query("value") String answer, @Query("type") String type);



    @Headers("Accept:application/json")
    @GET("/api/core/groups/chats/hierarchy/{groupId}/{formId}/{answerId}")
    Call<SPResult> getParentChatHierarchy(@Path("groupId") UUID uuidGroupId, @Path("formId") UUID uuidFormId, @Path("answerId") UUID uuidChatId);

   /**
    * The whole search is carried in the FormSearchQuery body, with nothing in the path or query.
    */
   @Headers("Accept:application/json")
    @POST("api/search/aggregate/field")
    Call<SPResult> getQueryResultForForm(@Body FormSearchQuery formSearchQuery);

}
