/*
 * Declares company, colleague, employee, role, profile and alert endpoints, plus place-lookup
 * calls typed as Call<Object>. For those calls the converter maps the responses into generic
 * objects rather than SPResult. Each method returns an unsent Call.
 */
package com.callevik.android.Networking;

import com.callevik.android.Jackson.SPResult;

import java.util.HashMap;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ServiceInterfaceCompanyApi {
    @Headers("Accept:application/json")
    @GET("/api/core/company/all/{string_search}")
    Call<SPResult> getCompanyByFirstCharacter(@Path("string_search") String string_search);

    @Headers("Accept:application/json")
    @POST("/api/core/colleague/{userId}")
    Call<SPResult> addCompanyColleague(@Path("userId") UUID userId);

    @Headers({"Content-Type:application/json", "Accept:application/json"})
    @POST("/api/core/company/profile")
    Call<SPResult> addCompanyProfile(@Body HashMap companyObj);

    /**
     * Retrofit requires HEAD methods to use Void, so the answer comes only from the response
     * status code and headers.
     */
    @Headers("Accept:application/json")
    @HEAD("/api/core/company/{uuid_company_id}")
    Call<Void> getCompanyApprovalStatus(@Path("uuid_company_id") UUID uuid_company_id);


    /**
     * The leading slash keeps only the host of the base URL, so this reaches the
     * place-autocomplete path only through a Retrofit instance whose base URL has that host. A
     * null radius or other null argument is dropped from the query.
     */
    @GET("/maps/api/place/autocomplete/json")
    Call<Object> getCityResults( @Query("types") String types,
                                              @Query("input") String input,
                                              @Query("location") String location,
                                              @Query("radius") Integer radius,
                                              @Query("key") String key
                                 );
    @GET("/api/core/company/employee/all/{company_id}")
    @Headers({"Accept:application/json"})
    Call<SPResult> getAllUsersOfCompany(@Path("company_id") UUID companyId);


    @GET("api/place/findplacefromtext/json?input=Museum%20of%20Contemporary%20Art%20Australia&inputtype=textquery&fields=photos,formatted_address,name,rating,opening_hours,geometry&key=YOUR_API_KEY")
    Call<Object> getNearByPlaces();

    @GET("api/core/companies/cdr/{companyId}")
    Call<SPResult> getCompanyRoles(@Path("companyId") String  companyId);

    /**
     * The argument fills the {userId} segment despite its parameter name.
     */
    @GET("api/core/users/profiles/{userId}")
    Call<SPResult> getCompanyProfiles(@Path("userId") String  companyId);

    @Headers("Accept:application/json")
    @GET("/api/core/alerts")
    Call<SPResult> getRecentAlerts( @Query("limit") int limit);

    /**
     * Shares its path with getRecentAlerts, and the id query is the only difference. For example,
     * this sends ?id=<uuid>&limit=20 where the other sends ?limit=20.
     */
    @Headers("Accept:application/json")
    @GET("/api/core/alerts")
    Call<SPResult> getPreviousAlerts( @Query("id") UUID id,
                                      @Query("limit") int limit);
    @Headers("Accept:application/json")
    @GET("/api/core/company/employees/")
    Call<SPResult> searchEmployee( @Query("searchText") String searchText);

    /**
     * The read marker goes as a raw HashMap body, so its keys are not checked at compile time.
     */
    @Headers("Accept:application/json")
    @PATCH("/api/core/alerts")
    Call<SPResult> updateAlertStatusAsRead( @Body HashMap readObj);


}
