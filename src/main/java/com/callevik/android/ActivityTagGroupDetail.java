/*
 * Shows the settings screen for one tag attached to a group. It reads the tag name and group from
 * the launching intent, then asks the server whether the tag is password protected to decide
 * whether the remove-password option is shown, and wires the screen's actions to server calls.
 * Setting a password flips to a second form and validates the two fields before sending. Removing
 * protection sends one request, and detaching sends one after a confirmation dialog. Each of these
 * three action requests shows a toast and closes the activity on success or failure; only a
 * successful detach also updates the stored group, posts a refresh event and reports RESULT_OK.
 */
package com.callevik.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.callevik.android.Events.EventRefreshGroupMemberList;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.CallBackSuccessAndFailureVoidResponse;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceGroupApi;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.Preferences;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.UUID;

import retrofit2.Response;

public class ActivityTagGroupDetail extends CallevikActivity {

    TextView updatePasswordTextView;
    TextView removePasswordTextView;
    TextView detachTagTextView;
    EditText passwordEditText;
    EditText confirmPasswordEditText;
    Button passwordBackButton;
    Button updatePasswordButton;
    ViewFlipper groupTagLayoutViewFlipper;

    /**
     * Created in onCreate for the protection check, and created again from the factory before each
     * later request that uses it.
     */
    ServiceInterfaceGroupApi serviceInterfaceGroupApi;

    /**
     * Filled from the intent extras in getBundleObjects; every request and the dialog actions read
     * it, so it must be set before any of them run.
     */
    ModelGroup modelGroup;

    /**
     * Also read from the intent extras; it names the tag in every request and becomes the screen
     * title.
     */
    String tagName;

    /**
     * Taken from the application singleton in onCreate; only getTagOwnerId reads it, as the
     * fallback owner id.
     */
    Preferences preferences;

    private EventBus bus = EventBus.getDefault();

    /**
     * Initialize Components
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_group_detail);
        preferences = ApplicationFile.getInstance().getPreferences();
        serviceInterfaceGroupApi = RetrofitFactory.getInstance().create(ServiceInterfaceGroupApi.class);
        // Views must be bound and extras read before the title is set and the protection check
        // starts, because both use tagName and the check's callback changes
        // removePasswordTextView.
        initializeViewLayouts();
        getBundleObjects();
        setTitle(tagName);
        // Asynchronous: the remove-password option keeps its layout visibility until the server
        // answers.
        showHideRemovePasswordButton();

        updatePasswordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Advances the flipper to its next child; passwordBackButton moves it back with
                // showPrevious.
                groupTagLayoutViewFlipper.showNext();
            }
        });


        passwordBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupTagLayoutViewFlipper.showPrevious();
            }
        });


        updatePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent when validation fails, since isPasswordValid has already shown
                // the reason as a toast.
                if (isPasswordValid()) {
                    updateTagPassword();
                }
            }
        });

        detachTagTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Detaching only runs from the positive button; the empty negative listener still
                // closes the dialog, because AlertDialog buttons dismiss it after their listener
                // runs.
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityTagGroupDetail.this);
                builder.setMessage(R.string.confirm_detach_tag)
                       .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int id) {
                               detachTagFromGroup();
                           }
                       })
                       .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int id) {
                           }
                       });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        removePasswordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                serviceInterfaceGroupApi = RetrofitFactory.getInstance().create(ServiceInterfaceGroupApi.class);
                // A null group id is sent as null rather than the text "null"; otherwise its
                // toString() form is sent, whereas the detach request passes the id object itself.
                String groupIdString = (modelGroup.getGroupId() == null ? null : modelGroup.getGroupId().toString());
                RetrofitFactory.handleRequest(serviceInterfaceGroupApi.removePasswordProtection(tagName, groupIdString)
                                              , new CallBackSuccessAndFailure() {
                                                  @Override
                                                  public void onSuccess(SPResult spResult) {
                                                      UtilitiesView.showToastWithString(getString(R.string.password_removed_from_tag));
                                                      finish();
                                                  }

                                                  @Override
                                                  public void onFailure(SPResult spResult) {
                                                      UtilitiesView.showToastWithString(getString(R.string.some_error_occured_please_try_later));
                                                      finish();
                                                  }
                                              });
            }
        });

    }


    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    /**
     * makes a request to detach the tag from the group
     */
    private void detachTagFromGroup() {
        serviceInterfaceGroupApi = RetrofitFactory.getInstance().create(ServiceInterfaceGroupApi.class);
        RetrofitFactory.handleRequest(serviceInterfaceGroupApi.removeCompanyGroupFromTag(tagName, modelGroup.getGroupId())
                                      , new CallBackSuccessAndFailure() {
                    @Override
                    public void onSuccess(SPResult spResult) {
                        // The tag list may be blank, so removal runs only when it has entries.
                        if ( UtilitiesArray.notBlank(modelGroup.getTags() )){
                            modelGroup.getTags().remove(tagName);
                        }
                        // Saving before the event is posted means the stored group already lacks
                        // the tag when subscribers are told to refresh.
                        ORMQueries.saveGroupInfo(modelGroup, false);
                        EventBus.getDefault().post(new EventRefreshGroupMemberList());
                        UtilitiesView.showToastWithString(getString(R.string.tag_detached_from_group_successfully));
                        // RESULT_OK lets the caller tell a detach apart from the failure path,
                        // which finishes without setting a result and so returns RESULT_CANCELED.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(SPResult spResult) {
                        UtilitiesView.showToastWithString(getString(R.string.some_error_occured_please_try_later));
                        finish();
                    }
                });
    }

    /**
     * makes a call to update a password of a tag
     */
    private void updateTagPassword() {
        // Raw map holding the four fields the update endpoint receives; the password is the
        // field's text exactly as typed, since validation does not alter it.
        HashMap parameters = new HashMap<>();
        parameters.put("ownerId", getTagOwnerId());
        parameters.put("password", passwordEditText.getText().toString()) ;
        parameters.put("groupId", modelGroup.getGroupId());
        parameters.put("tag", tagName);

        serviceInterfaceGroupApi = RetrofitFactory.getInstance().create(ServiceInterfaceGroupApi.class);
        RetrofitFactory.handleRequest(serviceInterfaceGroupApi.updateTagPassword(parameters)
                                      , new CallBackSuccessAndFailure() {
                    @Override
                    public void onSuccess(SPResult spResult) {
                        UtilitiesView.showToastWithString(getString(R.string.password_updated_successfully));
                        finish();
                    }

                    @Override
                    public void onFailure(SPResult spResult) {
                        UtilitiesView.showToastWithString(getString(R.string.some_error_occured_please_try_later));
                        finish();
                    }
                });
    }

    /**
     * check that the password and confirm password fields are valid
     */
    private Boolean isPasswordValid() {

        // Checks run in order and the first failure wins. An empty field reports a missing
        // password, "abc" (3 characters) is too short, 4 to 40 characters pass, and 41 are too
        // long.
        if (passwordEditText.getText().length() == 0) {
            UtilitiesView.showToastWithString(getString(R.string.please_enter_password));
            return false;
        }

        if (passwordEditText.getText().length() < 4) {
            UtilitiesView.showToastWithString(getString(R.string.password_should_be_more_than_3_characters));
            return false;
        }

        if (passwordEditText.getText().length() > 40) {
            UtilitiesView.showToastWithString(getString(R.string.password_should_be_less_than_41_characters));
            return false;
        }

        // Compared only after the length checks pass, case-sensitively and without trimming, so
        // "pass1" and "pass1 " do not match.
        if (!passwordEditText.getText().toString().equals(confirmPasswordEditText.getText().toString())) {
            UtilitiesView.showToastWithString(getString(R.string.password_fields_dont_match));
            return false;
        }

        return true;

    }


    // INITIALIZE VIEW IDs

    private void initializeViewLayouts() {
        updatePasswordTextView = (TextView) findViewById(R.id.activity_update_tag_detail_tv_update_password);
        removePasswordTextView = (TextView) findViewById(R.id.activity_update_tag_detail_tv_remove_password);
        detachTagTextView = (TextView) findViewById(R.id.activity_update_tag_detail_tv_detach_tag);
        groupTagLayoutViewFlipper = (ViewFlipper) findViewById(R.id.activity_tag_group_update_flipper);
        passwordBackButton = (Button) findViewById(R.id.ativity_tag_group_detail_back);
        updatePasswordButton = (Button) findViewById(R.id.ativity_tag_group_detail_update);
        passwordEditText = (EditText) findViewById(R.id.activity_update_tag_detail_et_password);
        confirmPasswordEditText = (EditText) findViewById(R.id.activity_update_tag_detail_et_confirm_password);
    }




    // GET BUNDLE OBJECT
    private void getBundleObjects() {
        Bundle bundle = getIntent().getExtras();
        // Precondition: the launching intent carries extras with this key and "bundleModelGroup".
        tagName = bundle.getString("BUNDLE_KEY_TAG");
        // Read with the untyped get and cast, so the extra must hold a ModelGroup.
        modelGroup = (ModelGroup) bundle.get("bundleModelGroup");
    }

    /**
     * Returns the id of the tag's owner: the group's company, or else the logged-in user
     */
    private UUID getTagOwnerId() {
        UUID companyId = modelGroup.getCompanyId();
        return companyId == null ? preferences.getLoggedInUserId() : companyId;
    }


    /*
    * this method hides and shows the remove tag password option depending on whether the tag is password protected or not
    */
    private void showHideRemovePasswordButton() {
        RetrofitFactory.handleRequestWithCallBackResponse(serviceInterfaceGroupApi.isTagPasswordProtected(tagName), new CallBackSuccessAndFailureVoidResponse() {
            @Override
            public void onSuccess(Response<Void> response) {
                // Boolean.parseBoolean yields true only for the text "true" in any letter case, so
                // a missing header or any other value hides the option.
                if (Boolean.parseBoolean(response.headers().get("X-Callevik-Password-Protected"))) {
                    removePasswordTextView.setVisibility(View.VISIBLE);
                } else  {
                    removePasswordTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Response<Void> response) {
                // On failure the option is hidden as if the tag were unprotected, and the
                // inherited progress dialog is hidden as well.
                removePasswordTextView.setVisibility(View.GONE);
                progressDialog.hide();
            }
        });

    }

}
