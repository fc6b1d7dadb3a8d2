/*
 * Handles the reply to a request that adds a company user profile. On status 0 it converts the
 * payload to ModelCompanyUserProfile, stores it through the ORMLite helper, and closes the calling
 * ActivitySelectCompany with RESULT_OK. Other responses and transport failures go to
 * RetrofitFactory's shared error handlers.
 */
package com.callevik.android.callBacks;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.callevik.android.ActivitySelectCompany;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.R;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelCompanyUserProfile;
import com.callevik.android.tools.UtilitiesApplication;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*CallBackAddCompanyProfile is a subclass which implement Retrofit's Callback Interface
 * and stores the added company user profile*/

public class CallBackAddCompanyProfile implements Callback<SPResult> {

    Context context;
    String authType;

    /**
     * context must be an ActivitySelectCompany because the success path casts it; authType decides
     * whether the activation toast appears.
     */
    public CallBackAddCompanyProfile(Context context, String authType) {
        this.context = context;
        this.authType = authType;
    }

    @Override
    public void onResponse(Call<SPResult> call, final Response<SPResult> response) {
        // Dismissed before the status check, so the progress bar closes for successful and error
        // responses alike.
        UtilitiesApplication.dismissProgressBar();
        if(response.body()!=null&&response.body().getStatus()==0){
            ModelCompanyUserProfile modelCompanyUserProfile=ApplicationFile.getInstance().getObjectMapper().convertValue(response.body().getResponse(),ModelCompanyUserProfile.class);
            SPOrmliteHelper ormliteHelper=SPOrmliteHelper.getInstance(context);
            ormliteHelper.addCompanyUserProfile(modelCompanyUserProfile);
            Log.i("logAddCompanyProfile","company profile inserted");
            // Only the non-LDAP flow shows the email activation reminder; a null authType would
            // make equals throw here.
            if(authType.equals("nonldap")){
                Toast.makeText(context, R.string.check_your_email_profile_activation, Toast.LENGTH_SHORT).show();
            }
            ActivitySelectCompany activity=(ActivitySelectCompany) context;
            // RESULT_OK tells whoever started ActivitySelectCompany that a profile was added.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }else{
            RetrofitFactory.showErrorMsg(response,RetrofitFactory.getInstance());
        }
    }

    @Override
    public void onFailure(Call<SPResult> call, Throwable t) {
        RetrofitFactory.handleFailure(t,context);
    }
}
