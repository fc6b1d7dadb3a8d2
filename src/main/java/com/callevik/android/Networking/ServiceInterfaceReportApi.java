/*
 * Retrofit calls for report data and report definitions; each places the company UUID, and where
 * needed the report node UUID, into the path and yields an SPResult.
 */
package com.callevik.android.Networking;

import com.callevik.android.Jackson.SPResult;

import java.util.HashMap;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ServiceInterfaceReportApi {
    /**
     * The reportIds varargs repeat the reportId query parameter once per element, so two ids give
     * ?reportId=a&reportId=b, and null elements are skipped.
     */
    @Headers("Accept:application/json")
    @GET("/api/core/reports/data/summaries/{companyId}")
    Call<SPResult> getSummaryData(@Path("companyId") UUID companyID, @Query("reportId") String... reportIds);


    @Headers("Accept:application/json")
    @GET("/api/core/reports/data/{companyId}/{nodeId}")
    Call<SPResult> getReportData(@Path("companyId") UUID companyID, @Path("nodeId") UUID reportNodeId, @QueryMap HashMap<String, String> generateReportDataObj);


    @Headers("Accept:application/json")
    @GET("/api/core/reports/{companyId}/{nodeId}")
    Call<SPResult> getReport(@Path("companyId") UUID companyID, @Path("nodeId") UUID reportNodeId);
}
