/*
 * Runs the screen where a user joins groups by entering a tag name, by typing it or by scanning a
 * QR code into the same field, plus a password if the server asks for one. Text watchers on the
 * name and password fields enable or disable the footer continue button. That button posts the
 * tag, and the password when present, to the group API. A success response stores the returned
 * groups and their members in the local database and switches the screen to a green success state.
 * A 401 failure swaps the name input for the password input, so the next press of the same button
 * resends the tag with the password.
 */
package com.callevik.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccessAndFailureResponse;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceGroupApi;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.databinding.ActivityJoinTagBinding;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.onClicks.OnClickListenerOpenQRCodeScanner;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public class JoinTagActivity extends CallevikActivity {
    /**
     * Set once in onCreate. Every listener and callback reads the form fields and toggles the
     * layout sections through this binding, so it must be assigned before the set...Listener
     * calls.
     */
    ActivityJoinTagBinding joinTagBinding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_tag);
        joinTagBinding = DataBindingUtil.setContentView(this,R.layout.activity_join_tag);
        setSupportActionBar(joinTagBinding.tagToolbar);
        joinTagBinding.tagToolbar.setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // All four listeners attach to views in joinTagBinding, so they have to run after the
        // binding is created above.
        setQrCodeScannerClickListener();
        setTagNameTextChangeListener();
        setTagPasswordChangeListener();
        setContinueClickListener();
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    /**
     * Shares the continue button with the tag-name watcher. Whichever field changed last decides
     * whether the button is enabled. For example, emptying the password disables continue even if
     * a tag name is present.
     */
    private void setTagPasswordChangeListener() {
        joinTagBinding.tagEtTagPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Resets the password text to the grey colour before each edit.
                joinTagBinding.tagEtTagPassword.setTextColor(getResources().getColor(R.color.pf_grey_light));

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Reads the field's current text rather than the charSequence argument. Any
                // non-empty value, even a single space, counts as enough to continue.
                boolean enableDisable = joinTagBinding.tagEtTagPassword.getText().toString().length() > 0;
                if (enableDisable) {
                    joinTagBinding.joinTagFooter.tagTvContinue.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    joinTagBinding.joinTagFooter.tagTvContinue.setTextColor(getResources().getColor(R.color.pf_grey_light));
                }
                joinTagBinding.joinTagFooter.tagTvContinue.setEnabled(enableDisable);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Gates continue on the tag name alone. This also fires when a scanned QR code is written into
     * the field, so a successful scan enables the button.
     */
    private void setTagNameTextChangeListener() {
        joinTagBinding.tagEtTagName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                boolean enableDisable = joinTagBinding.tagEtTagName.getText().toString().length() > 0;
                if (enableDisable) {
                    joinTagBinding.joinTagFooter.tagTvContinue.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    joinTagBinding.joinTagFooter.tagTvContinue.setTextColor(getResources().getColor(R.color.pf_grey_light));
                }
                joinTagBinding.joinTagFooter.tagTvContinue.setEnabled(enableDisable);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ZXing returns null here for results that did not come from its scanner, so other request
        // codes fall through untouched.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents means the user backed out of the scanner. The field keeps whatever it
            // held before.
            if (result.getContents() == null) {
                Log.d("formAnswer", "Cancelled scan");
            } else {
                String qrCode = result.getContents();

                // Setting the text triggers the tag-name watcher, which recolours and enables the
                // continue button.
                joinTagBinding.tagEtTagName.setText(qrCode);

            }
        }
    }

    private void setQrCodeScannerClickListener() {
        joinTagBinding.tagTagQrScanner.setOnClickListener(new View.OnClickListener(
        ) {
            @Override
            public void onClick(View v) {
                // The scanner helper is built on each click with this activity and the tag-name
                // field. The scan result comes back through onActivityResult above.
                OnClickListenerOpenQRCodeScanner onClickListenerOpenQRCodeScanner = new OnClickListenerOpenQRCodeScanner(
                        JoinTagActivity.this, null, joinTagBinding.tagEtTagName
                );

                onClickListenerOpenQRCodeScanner.onClick(v);
            }
        });
    }

    private void setContinueClickListener() {
        joinTagBinding.joinTagFooter.tagTvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password field is read even while it is hidden, so on the first attempt it
                // is normally empty and no password is sent.
                String pass = joinTagBinding.tagEtTagPassword.getText().toString();
                if (pass.isEmpty()) {
                    pass = null;
                }
                ServiceInterfaceGroupApi serviceInterfaceGroupApi = RetrofitFactory.getInstance().create(ServiceInterfaceGroupApi.class);
                HashMap<String, String> body = new HashMap<>();
                // A tag containing a space is rejected locally with a toast, and no request is
                // made.
                if (joinTagBinding.tagEtTagName.getText().toString().contains(" ")) {
                    UtilitiesView.showToastWithId(R.string.space_not_allowed);
                    return;
                }
                body.put("tag", joinTagBinding.tagEtTagName.getText().toString());
                // The "password" key is added only for a non-empty password. A blank field sends
                // just the tag.
                if (!(pass == null) && !pass.isEmpty())
                    body.put("password", pass);

                RetrofitFactory.handleRequestWithCallBackResponse(serviceInterfaceGroupApi.joinGroupsViaTag(body),
                        getString(R.string.applying_tag),
                        new CallBackSuccessAndFailureResponse() {
                            @Override
                            public void onSuccess(Response<SPResult> response) {
                                // On success the response payload is expected to be a list of
                                // group maps. Each map is converted to a ModelGroup and also
                                // carries a "members" list.
                                SPResult spResult = response.body();

                                joinTagBinding.tagTvSuccessMessage.setText(spResult.getMessage());
                                List<HashMap<String, Object>> list = objectMapper.convertValue(spResult.getResponse(), ArrayList.class);
                                for (HashMap<String, Object> group : list) {
                                    ModelGroup newModelGroup = objectMapper.convertValue(group, ModelGroup.class);

                                    // A failed group write is reported and logged, but the loop
                                    // continues with that group's members and the remaining
                                    // groups.
                                    try {
                                        ORMQueries.getGroupDao().createOrUpdate(newModelGroup);
                                    } catch (SQLException e) {
                                        UtilitiesApplication.sendExceptionToFabric(e);
                                        e.printStackTrace();
                                    }

                                    ArrayList<HashMap<String, Object>> members = (ArrayList<HashMap<String, Object>>) group.get("members");
                                    for (HashMap<String, Object> hashMap : members) {
                                        ModelGroupMember groupMember = objectMapper.convertValue(hashMap, ModelGroupMember.class);
                                        // Members already present locally are skipped. Only new
                                        // ones are written, and a failed write is reported without
                                        // stopping the loop.
                                        if (!ORMQueries.groupMemberExists(groupMember)) {
                                            try {
                                                ORMQueries.getGroupMemberDao().createOrUpdate(groupMember);
                                            } catch (SQLException e) {
                                                UtilitiesApplication.sendExceptionToFabric(e);
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }

                                // Converts the form into a success view: hides both inputs, shows
                                // the server message, and paints the header, toolbar and status
                                // bar green.
                                joinTagBinding.tagLlTagName.setVisibility(View.GONE);
                                joinTagBinding.autoFillLayout.setBackgroundColor(getResources().getColor(R.color.green_success));
                                joinTagBinding.tagToolbar.setBackgroundColor(getResources().getColor(R.color.green_success));
                                UtilitiesView.setWindowStatusColor(JoinTagActivity.this, R.color.green_success);
                                joinTagBinding.tagHeaderName.setText(R.string.success_capital);

                                joinTagBinding.joinTagFooter.tagTvContinue.setText(R.string.finish_caps);

                                joinTagBinding.tagLlTagPassword.setVisibility(View.GONE);
                                joinTagBinding.tagLlTagSuccessMessage.setVisibility(View.VISIBLE);

                                // Replaces the join handler on the same button. After a success,
                                // pressing FINISH closes the activity instead of sending the tag
                                // again.
                                joinTagBinding.joinTagFooter.tagTvContinue.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Response<SPResult> response) {
                                // Defaults apply when the error body is absent or fails to parse.
                                // In that case status stays 500 and the 500 branch below runs with
                                // the generic message.
                                int status = 500;
                                String message = getString(R.string.some_error_occurred);
                                if (response.errorBody() != null) {
                                    try {
                                        // Takes the server's own status and message from the error
                                        // body, which is expected in the same SPResult shape as a
                                        // success.
                                        SPResult valuesIsMine = objectMapper.readValue(
                                                response.errorBody().charStream(),
                                                SPResult.class);

                                        status = valuesIsMine.getStatus();
                                        message = valuesIsMine.getMessage();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Branches on the status inside the body, not the HTTP code of the
                                // response. A body with status 401 takes the password branch; any
                                // status other than 500 or 401 just toasts the server message.
                                switch (status) {
                                    case HttpURLConnection.HTTP_INTERNAL_ERROR: {
                                        // The 500 branch shows the generic error string, not the
                                        // parsed message, and turns the header, toolbar and status
                                        // bar red.
                                        UtilitiesView.showToastWithId(R.string.some_error_occurred);
                                        joinTagBinding.autoFillLayout.setBackgroundColor(getResources().getColor(R.color.colorMaterialRed));
                                        joinTagBinding.tagToolbar.setBackgroundColor(getResources().getColor(R.color.colorMaterialRed));
                                        UtilitiesView.setWindowStatusColor(JoinTagActivity.this, R.color.colorMaterialRed);
                                        break;
                                    }
                                    case HttpURLConnection.HTTP_UNAUTHORIZED: {
                                        // The tag needs a password: switch to the password input
                                        joinTagBinding.tagLlTagName.setVisibility(View.GONE);
                                        joinTagBinding.tagLlTagPassword.setVisibility(View.VISIBLE);
                                        // The header shows the tag being joined. The hidden name
                                        // field keeps its text, so the retry sends the same tag
                                        // together with the password.
                                        joinTagBinding.tagHeaderName.setText(joinTagBinding.tagEtTagName.getText().toString());
                                        // Continue stays disabled until the password watcher sees
                                        // a non-empty password.
                                        joinTagBinding.joinTagFooter.tagTvContinue.setEnabled(false);
                                        joinTagBinding.joinTagFooter.tagTvContinue.setTextColor(getResources().getColor(R.color.pf_grey_light));
                                        UtilitiesView.showToastWithString(message);
                                        break;
                                    }
                                    default:
                                        UtilitiesView.showToastWithString(message);
                                }

                            }
                        }

                );
            }
        });
    }
}
