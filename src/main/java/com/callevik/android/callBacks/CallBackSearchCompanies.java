/*
 * On a status-0 reply it converts the payload to a ModelCompany array and hands it as a list to
 * FilterCompanyList. Any other reply leaves the filter alone and hides both credential sections of
 * ActivitySelectCompany. A failed call refreshes the filter with zero companies, logs the error
 * and shows a connection toast.
 */
package com.callevik.android.callBacks;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.callevik.android.ActivitySelectCompany;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.filters.FilterCompanyList;
import com.callevik.android.models.ModelCompany;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*CallBackSearchCompanies is a subclass which implement Retrofit's Callback Interface
* and passes the found companies to FilterCompanyList*/

public class CallBackSearchCompanies implements Callback<SPResult> {

    FilterCompanyList filterCompanyList;
    Context context;

    /**
     * context must be an ActivitySelectCompany whenever an empty or non-zero reply can arrive,
     * because that branch casts it.
     */
    public CallBackSearchCompanies(FilterCompanyList filterCompanyList, Context context){

        this.filterCompanyList=filterCompanyList;
        this.context=context;

    }

    @Override
    public void onResponse(Call<SPResult> call, Response<SPResult> response) {
        if(response==null)return;
        Log.i("logSearchString",response.toString());
        // A missing body and a non-zero status both take the else branch.
        if(response.body()!=null&&response.body().getStatus()==0){
            ModelCompany[]modelCompanies=ApplicationFile.getInstance().getObjectMapper().convertValue(response.body().getResponse(),ModelCompany[].class);
            Log.i("logSearchString",String.valueOf(modelCompanies.length));
            // Arrays.asList gives a fixed-size view backed by the array; add or remove on it
            // throws UnsupportedOperationException.
            List<ModelCompany>companiesConvertedToList= Arrays.asList(modelCompanies);
            filterCompanyList.refreshFilterResult(companiesConvertedToList);
        }else{

            // Only the form sections are hidden here; the filter keeps whatever results it last
            // received.
            ActivitySelectCompany activitySelectCompany=(ActivitySelectCompany)context;
            activitySelectCompany.setLinearLayoutDesignationCompanyEmailIdVisibility(View.GONE);
            activitySelectCompany.setLinearLayoutUserIdAndPasswordVisibility(View.GONE);
        }


    }

    @Override
    public void onFailure(Call<SPResult> call, Throwable t) {
        Log.e("logSearchString","Company search failed",t);
        // Unlike the non-zero status branch, a failure refreshes the filter with an empty list of
        // zero companies.
        filterCompanyList.refreshFilterResult(Arrays.asList(new ModelCompany[0]));
        Toast.makeText(context,"Unable to search companies. Please check your connection.",Toast.LENGTH_SHORT).show();
    }
}
