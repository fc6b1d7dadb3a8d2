/*
 * Runs the company picker screen: the user types into an autocomplete box, picks a suggestion, and
 * the picked row's UUID tag drives a request for that company's approval status. The response
 * headers decide which of two input sections appear and give buttonAdd an
 * OnClickListenerAddCompanyProfile that holds the company id and auth value. Both section setters
 * also write buttonAdd's visibility and empty their own fields, so the last setter called decides
 * whether the button shows. The getters let other code read the typed values and the picked
 * company name.
 */
package com.callevik.android;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.callevik.android.Networking.CallBackSuccessAndFailureVoidResponse;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceCompanyApi;
import com.callevik.android.adapters.AdapterSearchCompany;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.onClicks.OnClickListenerAddCompanyProfile;
import com.callevik.android.tools.UtilitiesView;

import java.util.UUID;

import retrofit2.Response;

public class ActivitySelectCompany extends CallevikActivity {

    @BindView(R.id.buttonAdd)
    public Button buttonAdd ;
    @BindView(R.id.buttonClear)
    public Button buttonClear;
    @BindView(R.id.autoCompleteTextViewEnterCompany)
    AutoCompleteTextView autoCompleteTextViewEnterCompany ;
    @BindView(R.id.linearLayoutUserIdAndPassword)
    LinearLayout linearLayoutUserIdAndPassword;
    @BindView(R.id.linearLayoutDesignationCompanyEmailId)
    LinearLayout linearLayoutDesignationCompanyEmailId;
    @BindView(R.id.editTextUserId)
    EditText editTextUserId;
    @BindView(R.id.editTextPassword)
    EditText editTextPassword;
    @BindView(R.id.editTextDesignation)
    EditText editTextDesignation;
    @BindView(R.id.editTextCompanyEmailId)
    EditText editTextCompanyEmailId;
    /**
     * Stays null until a suggestion is picked, and then holds the picked row's text rather than
     * typed text; onClickButtonClear does not reset it.
     */
    String selectedCompany ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_company);
        final int sdk = Build.VERSION.SDK_INT;
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.select_company));
        // Must run before the visibility calls below, since those setters use the bound view
        // fields.
        ButterKnife.bind(this);
        // Both calls pass GONE, so the two sections and buttonAdd all start hidden.
        setLinearLayoutUserIdAndPasswordVisibility(View.GONE);
        setLinearLayoutDesignationCompanyEmailIdVisibility(View.GONE);
        AdapterSearchCompany adapter = new AdapterSearchCompany(this);
        autoCompleteTextViewEnterCompany.setAdapter(adapter);
        autoCompleteTextViewEnterCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new UtilitiesView(ActivitySelectCompany.this).hideKeyboard(autoCompleteTextViewEnterCompany);
                // Expects each suggestion row to be a RelativeLayout whose first child is a
                // TextView with the name; any other row layout throws ClassCastException here.
                String companyNameString = ((TextView) ((RelativeLayout) view).getChildAt(0)).getText().toString();
                selectedCompany = companyNameString;
                autoCompleteTextViewEnterCompany.setText(companyNameString);
                // The row tag carries the company id as a UUID; a row without a tag fills in the
                // name but sends no status request, so the sections stay as they were.
                Object searchResponseObject = view.getTag();
                if (searchResponseObject != null) {
                    final UUID companyIdUUID = (UUID) searchResponseObject ;
                    RetrofitFactory
                            .handleRequestWithCallBackResponse(
                                    RetrofitFactory
                                            .getInstance()
                                            .create(ServiceInterfaceCompanyApi.class)
                                            .getCompanyApprovalStatus(companyIdUUID),
                                    new CallBackSuccessAndFailureVoidResponse() {
                                        @Override
                                        public void onSuccess(Response<Void> response) {
                                             // Either header may be missing, giving null; the null
                                             // status case is handled below, and a null auth value
                                             // falls to the non-ldap branch.
                                             String companyStatus = response.headers().get("x-callevik-company-status") ;
                                             String companyAuth = response.headers().get("X-callevik-company-auth") ;
                                             // A missing status or SENT_INVITE means the company
                                             // is not approved yet. Both sections are hidden, a
                                             // toast is shown, and buttonAdd is hidden but keeps
                                             // whatever listener it had.
                                             if (companyStatus == null || companyStatus.equals("SENT_INVITE")) {
                                                 setLinearLayoutUserIdAndPasswordVisibility(View.GONE);
                                                 setLinearLayoutDesignationCompanyEmailIdVisibility(View.GONE);
                                                 UtilitiesView.showToastWithString(getString(R.string.get_this_company_approved_from_callevik_admin)) ;
                                             } else {
                                                 // Only the exact value "ldap" shows the user id and
                                                 // password section; null or any other value hides
                                                 // it.
                                                 if ("ldap".equals(companyAuth)) {
                                                     setLinearLayoutUserIdAndPasswordVisibility(View.VISIBLE);
                                                 } else {
                                                     setLinearLayoutUserIdAndPasswordVisibility(View.GONE);
                                                 }
                                                 // Runs after the user id and password setter, so
                                                 // buttonAdd ends up visible even when that section
                                                 // was just hidden with GONE.
                                                 setLinearLayoutDesignationCompanyEmailIdVisibility(View.VISIBLE);
                                                 // Replaces any listener set by an earlier pick, so
                                                 // the add button always acts on the most recently
                                                 // approved company.
                                                 buttonAdd.setOnClickListener(
                                                         new OnClickListenerAddCompanyProfile(companyIdUUID, ActivitySelectCompany.this, companyAuth)
                                                 );
                                             }
                                        }

                                        @Override
                                        public void onFailure(Response<Void> response) {

                                        }
                                    });
                }
            }
        });
    }

    @Override
    protected void inject(final ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @OnClick(R.id.buttonClear)
    public void onClickButtonClear() {
        autoCompleteTextViewEnterCompany.setText("");
        // Both setters pass GONE here, so buttonAdd stays hidden whatever the order, and all four
        // fields are emptied.
        setLinearLayoutDesignationCompanyEmailIdVisibility(View.GONE);
        setLinearLayoutUserIdAndPasswordVisibility(View.GONE);
        new UtilitiesView(this).openKeyboard(autoCompleteTextViewEnterCompany);
    }

    /**
     * Shows or hides the user id and password section together with buttonAdd, and always empties
     * both fields; for example, picking an ldap company calls this with VISIBLE and shows empty
     * boxes.
     */
    public void setLinearLayoutUserIdAndPasswordVisibility(int visibility) {
        linearLayoutUserIdAndPassword.setVisibility(visibility);
        buttonAdd.setVisibility(visibility);
        editTextUserId.setText("");
        editTextPassword.setText("");
    }

    /**
     * Same pattern for designation and company email; because both setters write buttonAdd,
     * calling this after the other one overrides the button's visibility.
     */
    public void setLinearLayoutDesignationCompanyEmailIdVisibility(int visibility){
        linearLayoutDesignationCompanyEmailId.setVisibility(visibility);
        buttonAdd.setVisibility(visibility);
        editTextCompanyEmailId.setText("");
        editTextDesignation.setText("");
    }

    /**
     * Reads the live text, so it returns an empty string after any setter call until the user
     * types again.
     */
    public String getUserId_2() {
        return editTextUserId.getText().toString();
    }

    public String getPassword() {
        return editTextPassword.getText().toString();
    }

    public String getDesignation() {
        return editTextDesignation.getText().toString();
    }

    public String getCompanyEmailId() {
        return editTextCompanyEmailId.getText().toString();
    }

    /**
     * Returns the last picked suggestion name, or null if none has been picked.
     */
    public String getSelectedCompany() {
        return selectedCompany;
    }
}
