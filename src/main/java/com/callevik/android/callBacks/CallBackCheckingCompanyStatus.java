/*
 * Handles the reply to a company status check and sets up the ActivitySelectCompany form. A
 * company still in SENT_INVITE status only gets a toast. Otherwise the auth type decides which
 * input sections become visible, and the add button gets an OnClickListenerAddCompanyProfile
 * carrying the company UUID and auth type. Error bodies and failures dismiss the progress bar and
 * show a toast.
 */
package com.callevik.android.callBacks;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.callevik.android.ActivitySelectCompany;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.R;
import com.callevik.android.models.ModelCompanyStatus;
import com.callevik.android.onClicks.OnClickListenerAddCompanyProfile;
import com.callevik.android.tools.UtilitiesApplication;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallBackCheckingCompanyStatus implements Callback<SPResult> {

    Context context;
    UUID uuidCompany;

    /**
     * uuidCompany is the company whose status was requested; it is handed unchanged to the add
     * listener.
     */
    public CallBackCheckingCompanyStatus(Context context, UUID uuidCompany) {
        this.context = context;
        this.uuidCompany = uuidCompany;
    }

    @Override
    public void onResponse(Call<SPResult> call, Response<SPResult> response) {
        // Without a body the HTTP message is shown. Status 0 means the company status came back.
        if(response.body() == null){
            UtilitiesApplication.dismissProgressBar();
            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
            return;
        }
        if(response.body().getStatus()==0){
            UtilitiesApplication.dismissProgressBar();
            ModelCompanyStatus modelCompanyStatus = ApplicationFile.getInstance().getObjectMapper().convertValue(response.body().getResponse(), ModelCompanyStatus.class);
            // SENT_INVITE ends the flow before any section is shown or the button is wired, so no
            // profile can be added yet; a null status would throw here.
            if (modelCompanyStatus.getStatus().equals("SENT_INVITE")) {
                Toast.makeText(context, R.string.get_this_company_approved_from_callevik_admin, Toast.LENGTH_SHORT).show();
                return;
            }

            // The cast requires context to be an ActivitySelectCompany for every approved company.
            ActivitySelectCompany activitySelectCompany = (ActivitySelectCompany) context;

            // An auth type other than the two cases leaves the form and the button unchanged, and
            // a null auth type throws NullPointerException at the switch.
            switch (modelCompanyStatus.getAuthType()) {
                case "ldap":
                    //if the authtype is ldap ,take user id and password ,company user id and company email id
                    activitySelectCompany.setLinearLayoutUserIdAndPasswordVisibility(View.VISIBLE);
                    activitySelectCompany.setLinearLayoutDesignationCompanyEmailIdVisibility(View.VISIBLE);
                    // The listener is replaced on each check, so the button acts on the most
                    // recently checked company.
                    activitySelectCompany.buttonAdd.setOnClickListener(new OnClickListenerAddCompanyProfile(uuidCompany, context, modelCompanyStatus.getAuthType()));
                    break;
                case "nonldap":
                    //if the authtype is non-ldap , take company user id and email id
                    activitySelectCompany.setLinearLayoutDesignationCompanyEmailIdVisibility(View.VISIBLE);
                    activitySelectCompany.buttonAdd.setOnClickListener(new OnClickListenerAddCompanyProfile(uuidCompany, context, modelCompanyStatus.getAuthType()));
                    break;
            }

        }else {
            // A non-zero status shows the server's own message text.
            UtilitiesApplication.dismissProgressBar();
            Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<SPResult> call, Throwable t) {
        // onFailure covers network and conversion errors, not HTTP error codes, which arrive in
        // onResponse.
        UtilitiesApplication.dismissProgressBar();
        Toast.makeText(context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
    }
}
