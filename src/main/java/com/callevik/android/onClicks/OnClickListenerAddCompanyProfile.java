/*
 * Validates the company-profile fields of the ActivitySelectCompany that owns the context, then
 * posts an add-company-profile request. LDAP auth also requires a user id and a password. The
 * company email is always required and must pass the email check. The request carries the company
 * id, LDAP password, user name, designation and official email; a progress message is shown and
 * CallBackAddCompanyProfile receives the response along with the auth type.
 */
package com.callevik.android.onClicks;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.callevik.android.ActivitySelectCompany;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceCompanyApi;
import com.callevik.android.R;
import com.callevik.android.callBacks.CallBackAddCompanyProfile;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesText;

import java.util.HashMap;
import java.util.UUID;

import retrofit2.Call;

public class OnClickListenerAddCompanyProfile implements View.OnClickListener {
    Context context;
    UUID uuidCompany;
    String stringAuthType;

    public OnClickListenerAddCompanyProfile(UUID uuidCompany, Context context, String stringAuthType) {
        this.uuidCompany = uuidCompany;
        this.context = context;
        this.stringAuthType = stringAuthType;
    }

    @Override
    public void onClick(View v) {
        Call<SPResult> call;
        HashMap map = new HashMap<>();
        // The context must be an ActivitySelectCompany, or this cast throws.
        ActivitySelectCompany activitySelectCompany = (ActivitySelectCompany) context;

        // Despite its name, this local holds getUserId_2 and is sent as "userName"; the
        // "designation" key uses getDesignation instead.
        String designation = activitySelectCompany.getUserId_2();
        String password = activitySelectCompany.getPassword();
        String companyEmailId = activitySelectCompany.getCompanyEmailId();

        // The literal comes first, so a null auth type skips the LDAP checks.
        if ("ldap".equals(stringAuthType)) {
            // Only an exactly empty string is rejected; whitespace passes.
            if (designation.equals("")) {
                Toast.makeText(context, R.string.user_id_is_required, Toast.LENGTH_SHORT).show();
                return;
            }
            if (password.equals("")) {
                Toast.makeText(context, R.string.password_is_required, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Each failed check shows its own toast and returns before any request is built.
        if (companyEmailId.equals("")) {
            Toast.makeText(context, R.string.company_email_id_is_required, Toast.LENGTH_SHORT).show();
            return;
        } else {
            boolean emailValid = new UtilitiesText().isEmailValid(companyEmailId);
            if (emailValid == false) {
                Toast.makeText(context, R.string.enter_email_id, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        map.put("companyId", uuidCompany.toString());
        // Password and user name are sent for every auth type, holding whatever the fields
        // contain.
        map.put("ldapPassword", password);
        map.put("userName", designation);
        map.put("designation", activitySelectCompany.getDesignation());
        map.put("officialEmail", activitySelectCompany.getCompanyEmailId());
        ServiceInterfaceCompanyApi serviceInterfaceCompanyApi = RetrofitFactory.getInstance().create(ServiceInterfaceCompanyApi.class);
        ApplicationFile.getInstance().getPreferences();

        call = serviceInterfaceCompanyApi.addCompanyProfile(map);
        UtilitiesApplication.showProgressBarWithMessage(activitySelectCompany.getString(R.string.adding_company_profile));

        // The request runs asynchronously; this method returns right after enqueueing.
        call.enqueue(new CallBackAddCompanyProfile(context, stringAuthType));

    }
}
