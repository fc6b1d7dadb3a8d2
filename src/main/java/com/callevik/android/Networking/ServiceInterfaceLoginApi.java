package com.callevik.android.Networking;

import com.callevik.android.Jackson.SPResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit service for login, sign-up (create user, OTP, set password), the company lookup that
 * picks the base URL, and the user's profile image.
 */
public interface ServiceInterfaceLoginApi {

    /**
     * Body: phone and password, or email, password and authMode "EMAIL". The reply carries the
     * user and token (AddPasswordResult).
     */
    @Headers("Accept:application/json")
    @POST("/api/core/auth/login")
    Call<SPResult> performLogin(@Body HashMap loginDetails);

    /**
     * Body: name, email and phone; starts sign-up and sends an OTP.
     */
    @Headers("Accept:application/json")
    @POST("/api/core/user")
    Call<SPResult> createUser(@Body HashMap registrationDetails);

    /**
     * Body: phone (or the flavour's own keys); sends a new OTP.
     */
    @Headers("Accept:application/json")
    @POST("/api/core/user/otp")
    Call<SPResult> getOtp(@Body HashMap<String, Object> otpDetails);

    /**
     * Body: phone, password and otp; used by sign-up and by forgot password.
     */
    @Headers("Accept:application/json")
    @POST("/api/core/user/password")
    Call<SPResult> completeUserRegistration(@Body HashMap passwordDetails);

    /**
     * Body: email, password and otp.
     */
    @Headers("Accept:application/json")
    @POST("/api/core/user/password/email")
    Call<SPResult> completeUserRegistrationUsingEmail(@Body HashMap passwordDetails);

    /**
     * Body: phone, password and otp, for an account that signed in with Google.
     */
    @Headers("Accept:application/json")
    @POST("/api/core/user/password/google")
    Call<SPResult> completeUserRegistrationThroughGoogle(@Body HashMap passwordDetails);

    /**
     * The reply holds baseUrl, companyName and displayConfiguration.squareLogo.
     */
    @Headers("Accept:application/json")
    @GET("/api/core/company/domain/{domain}")
    Call<SPResult> fetchBaseUrl(@Path("domain") String companyDomain);

    /**
     * Body: JSON Patch operations, e.g. replace of imageUrl.
     */
    @Headers("Accept:application/json")
    @PATCH("/api/core/user/{userId}")
    Call<SPResult> updateUserImageProfile(@Path("userId") UUID userId, @Body ArrayList<HashMap> operations);

    /**
     * Answers of a form in a group between two epoch-millisecond times.
     */
    @Headers("Accept:application/json")
    @GET("api/core/form/answers/{groupId}/{formId}/{startTime}/{endTime}")
    Call<SPResult> getFormAnswers(@Path("groupId") UUID uuid_group_id, @Path("formId") UUID uuid_form_id,
                                  @Path("startTime") Long startTime, @Path("endTime") Long endTime);
}
