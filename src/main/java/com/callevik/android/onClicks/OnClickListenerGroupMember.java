/*
 * Shows an action dialog when a row in a group's member list is tapped, then carries out the
 * chosen action. The click handler first looks up the viewer's own membership. It then sets which
 * buttons are visible from the tapped member's role and the viewer's rank, and wires each button
 * to a server request through RetrofitFactory. On success the handlers update the member in the
 * local ORMLite database and post EventRefreshGroupMemberList so the list redraws. Messaging or
 * viewing a member who is not a local friend first fetches the profile on a background task and
 * stores it, then runs the same check again.
 */
package com.callevik.android.onClicks;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.j256.ormlite.dao.Dao;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventRefreshGroupMemberList;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceGroupApi;
import com.callevik.android.Networking.ServiceInterfaceUserRelation;
import com.callevik.android.R;
import com.callevik.android.UserProfileActivity;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.forwardMessage.ApiResultObject;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppIntents;
import com.callevik.android.types.Preferences;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.rx.asynctask.RxAsyncTask;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import retrofit2.Call;

/*
 * Onclick of GroupMembers Display a Dialog
 * Input: Context,ModelGroupMember,ModelGroup,role
 * Output: Dialog
 * */
public class OnClickListenerGroupMember implements View.OnClickListener {
    /**
     * Used to build the dialog and for toasts and screen launches. A Dialog needs a context that
     * can host a window, such as an Activity.
     */
    Context context;
    /**
     * Contact for the tapped member. onClick fills it from the local friend table, where it may be
     * null, and getModelContactUsingApi replaces it with the fetched profile. openChatScreen hands
     * it to the chat screen.
     */
    private ModelContact modelContact;
    /**
     * The member whose row was tapped. Its role drives the dialog, and the handlers change its
     * role and alias in place before saving it.
     */
    ModelGroupMember modelGroupMember;
    ModelGroup modelGroup;
    /**
     * Kept as a field so every button handler can dismiss the same dialog.
     */
    Dialog dialog;
    Preferences preferences;
    private EventBus bus = EventBus.getDefault();
    ServiceInterfaceGroupApi serviceInterfaceGroupApi;
    /**
     * Database helper that the role and removal handlers use to write their changes.
     */
    SPOrmliteHelper ormliteHelper;
    Dao<ModelGroupMember, String> daoGroupMember;
    String role;
    /**
     * Owned by the caller. Each background profile fetch is added here, so disposing the composite
     * also ends any fetch still running.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Resolves the database helper, member DAO, group API service and preferences once per
     * listener, so every tap reuses them.
     */
    public OnClickListenerGroupMember(Context context, ModelGroupMember modelGroupMember, ModelGroup modelGroup, String role, CompositeDisposable mCompositeDisposable) {
        this.context = context;
        this.modelGroupMember = modelGroupMember;
        this.modelGroup = modelGroup;
        this.mCompositeDisposable = mCompositeDisposable;
        ormliteHelper = SPOrmliteHelper.getInstance(context);
        daoGroupMember = ormliteHelper.getGroupMemberDao();
        serviceInterfaceGroupApi = RetrofitFactory.getInstance().create(ServiceInterfaceGroupApi.class);
        preferences = ApplicationFile.getInstance().getPreferences();
        this.role = role;
    }

    @Override
    public void onClick(View view) {


        // Membership row of the logged-in user in this group. When it is null the viewer is not a
        // stored member, and the whole tap does nothing.
        final ModelGroupMember groupMember = ORMQueries.getGroupMemberById(modelGroup.getGroupId(), ApplicationFile.getInstance().getPreferences().getLoggedInUserId());

        try {
            // A failed lookup is only printed. modelContact then keeps its earlier value, and the
            // messaging path falls back to a network fetch.
            setModelContact(ORMQueries.getFriendByUserId(modelGroupMember.getUserId()));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (groupMember != null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_set_unset_admin_block_group_member);
            TextView groupName = dialog.findViewById(R.id.textViewEnterGroupName);
            groupName.setText(modelGroup.getName());
            TextView groupMemberTxt = dialog.findViewById(R.id.groupMemberTxt);
            // The member's name is shown in brackets under the group name.
            groupMemberTxt.setText(String.format("(%s)", modelGroupMember.getUserName()));
            TextView setAsAdminbtn = dialog.findViewById(R.id.setAsAdminBtn);
            TextView removeAsAdmin = dialog.findViewById(R.id.removeAsAdminBtn);
            TextView removingGroupMember = dialog.findViewById(R.id.buttonRemovingGroupMember);
            TextView setAsSuperAdmin = dialog.findViewById(R.id.buttonSetAsSuperAdmin);
            TextView addAliasTextView = dialog.findViewById(R.id.add_alias_textView);
            TextView removeAsSuperAdmin = dialog.findViewById(R.id.buttonRemoveAsSuperAdmin);
            RelativeLayout setAliasLayout = dialog.findViewById(R.id.setAliasLayout);
            ImageView doneAliasButton = setAliasLayout.findViewById(R.id.doneAliasButton);
            ImageView clearAliasButton = setAliasLayout.findViewById(R.id.clearAliasButton);
            EditText aliasEditText = setAliasLayout.findViewById(R.id.addAliasEditText);
            TextView message_user = dialog.findViewById(R.id.message_user_text_view);
            TextView view_profile = dialog.findViewById(R.id.view_profile_text_view);
            // True when the tapped row is the viewer. The dialog is then built but never shown, so
            // later visibility changes in the role switch have no visible effect.
            boolean isSameUser = modelGroupMember.getUserId().equals(groupMember.getUserId());
            String currentLanguage = Locale.getDefault().getLanguage();

            // These labels include the member's name, so they are built here rather than taken
            // from static resources. The Hindi locale gets its own wording and every other
            // language gets English.
            if (currentLanguage.equals("hi")) {
                message_user.setText(modelGroupMember.getUserName() + " को संदेश भेजें");
                view_profile.setText(modelGroupMember.getUserName() + " की प्रोफ़ाइल देखें");
                removingGroupMember.setText(modelGroupMember.getUserName() + " को समूह से हटाएँ");
            } else {
                message_user.setText("Message " + modelGroupMember.getUserName());
                view_profile.setText("View " + modelGroupMember.getUserName());
                removingGroupMember.setText("Remove " + modelGroupMember.getUserName());
            }

            if (isSameUser) {
                message_user.setVisibility(View.GONE);
                view_profile.setVisibility(View.GONE);
                removeAsAdmin.setVisibility(View.GONE);
                setAsAdminbtn.setVisibility(View.GONE);
                setAsSuperAdmin.setVisibility(View.GONE);
                removeAsSuperAdmin.setVisibility(View.GONE);
                removingGroupMember.setVisibility(View.GONE);
            }

            // Visibility comes from the tapped member's role combined with the viewer's rank. Any
            // button a case does not touch keeps the layout's default. A role other than these
            // three leaves every role button as the layout defines it.
            switch (modelGroupMember.getRole()) {
                case "USER": {
                    // Only a super admin may remove a plain user or promote them to super admin.
                    // Example: a super admin viewing a USER row sees message, profile, remove and
                    // set-as-super-admin, while set-as-admin keeps its layout default.
                    if (groupMember.isSuperAdmin()) {
                        removingGroupMember.setVisibility(View.VISIBLE);
                        setAsSuperAdmin.setVisibility(View.VISIBLE);
                    } else {

                        setAsSuperAdmin.setVisibility(View.GONE);
                        removingGroupMember.setVisibility(View.GONE);
                    }

                    //if user ,hide admin button
                    if (groupMember.isUser()) {
                        setAsAdminbtn.setVisibility(View.GONE);
                        removeAsAdmin.setVisibility(View.GONE);
                    }
                    // Message and profile are forced visible for every USER row, even after the
                    // same-user block hid them.
                    message_user.setVisibility(View.VISIBLE);
                    view_profile.setVisibility(View.VISIBLE);
                    removeAsAdmin.setVisibility(View.GONE);
                    removeAsSuperAdmin.setVisibility(View.GONE);

                    // Set as admin is stretched to the full row width.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) setAsAdminbtn.getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    setAsAdminbtn.setLayoutParams(layoutParams);

                    break;
                }
                case "ADMIN": {
                    // Any viewer above plain user may revoke admin rights. All other role buttons
                    // are hidden for an ADMIN row, and remove-as-admin fills the row width.
                    if (groupMember.isUser()) {
                        removeAsAdmin.setVisibility(View.GONE);
                    } else {
                        removeAsAdmin.setVisibility(View.VISIBLE);
                    }

                    setAsSuperAdmin.setVisibility(View.GONE);
                    removeAsSuperAdmin.setVisibility(View.GONE);
                    removingGroupMember.setVisibility(View.GONE);
                    setAsAdminbtn.setVisibility(View.GONE);
                    LinearLayout.LayoutParams layoutParamsAdmin = (LinearLayout.LayoutParams) removeAsAdmin.getLayoutParams();
                    layoutParamsAdmin.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    removeAsAdmin.setLayoutParams(layoutParamsAdmin);

                    break;
                }
                case "SUPERADMIN": {

                    // Only a viewer who is neither a plain user nor an admin may demote a super
                    // admin. Example: an ADMIN viewer gets removeAsSuperAdmin hidden, while a
                    // SUPERADMIN viewer sees it.
                    if (groupMember.isUser() || groupMember.getRole().equals("ADMIN")) {
                        removeAsSuperAdmin.setVisibility(View.GONE);
                    } else {
                        removeAsSuperAdmin.setVisibility(View.VISIBLE);
                    }
                    setAsAdminbtn.setVisibility(View.GONE);
                    removeAsAdmin.setVisibility(View.GONE);
                    removingGroupMember.setVisibility(View.GONE);
                    setAsSuperAdmin.setVisibility(View.GONE);
                    break;
                }
            }

            // Both contact actions close the dialog first. They then go through
            // checkIfUserAlreadyExistsinDB, which may need a network fetch before it opens a
            // screen.
            message_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    checkIfUserAlreadyExistsinDB(modelGroupMember.getUserId(), "messageUser");
                }
            });
            view_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    checkIfUserAlreadyExistsinDB(modelGroupMember.getUserId(), "viewUserProfile");


                }
            });

            removeAsAdmin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The local row changes only when the server message exactly equals the
                    // expected text. Any other message is still shown as a toast but leaves the
                    // role and the list unchanged. On a match the role drops to USER, is saved,
                    // and the refresh event is posted.
                    RetrofitFactory.handleRequest(serviceInterfaceGroupApi.revokingAdminAccess(modelGroup.getGroupId(),
                            modelGroupMember.getUserId()), R.string.removeAsAdmin, new CallBackSuccess() {
                        @Override
                        public void execute(SPResult spResult) {
                            String statusMessage = spResult.getMessage();
                            Toast.makeText(context, spResult.getMessage(), Toast.LENGTH_SHORT).show();
                            if (statusMessage.equals("Revoked admin access")) {
                                modelGroupMember.setRole("USER");
                                ormliteHelper.updateGroupMemberRole(modelGroupMember);
                                bus.post(new EventRefreshGroupMemberList());
                            }

                        }

                    });
                }
            });

            setAsAdminbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Same pattern as revoking: the role becomes ADMIN only when the reply text
                    // matches exactly. Here the progress message is passed as a resolved string
                    // rather than a resource id.
                    RetrofitFactory.handleRequest(serviceInterfaceGroupApi.grantAdminAccess(modelGroup.getGroupId(),
                            modelGroupMember.getUserId()), ApplicationFile.getInstance().getApplicationContext().getString(R.string.setting_as_admin), new CallBackSuccess() {
                        @Override
                        public void execute(SPResult spResult) {
                            String statusMessage = spResult.getMessage();
                            Toast.makeText(context, statusMessage, Toast.LENGTH_SHORT).show();
                            if (statusMessage.equals("Granted admin access")) {
                                modelGroupMember.setRole("ADMIN");
                                ormliteHelper.updateGroupMemberRole(modelGroupMember);
                                bus.post(new EventRefreshGroupMemberList());
                            }

                        }

                    });

                }
            });

            removingGroupMember.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    RetrofitFactory.handleRequest(serviceInterfaceGroupApi.removingGroupMember(modelGroup.getGroupId(),
                            modelGroupMember.getUserId()), R.string.removing_group_member, new CallBackSuccess() {
                        @Override
                        public void execute(SPResult spResult) {
                            // Unlike the role handlers, removal does not inspect the message. Any
                            // success result deletes the member row by group id and user id and
                            // refreshes the list.
                            if (modelGroupMember != null) {

                                Toast.makeText(context, spResult.getMessage(), Toast.LENGTH_SHORT).show();


                                //remove group member from db
                                ormliteHelper.removeGroupMember(modelGroupMember.getGroupId(), modelGroupMember.getUserId());
                                //refresh group member list
                                bus.post(new EventRefreshGroupMemberList());
                            }
                        }

                    });

                }
            });

            setAsSuperAdmin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Promotes the member to SUPERADMIN locally only on the exact success text.
                    RetrofitFactory.handleRequest(serviceInterfaceGroupApi.grantSuperAdminAccess(modelGroup.getGroupId(),
                            modelGroupMember.getUserId()), ApplicationFile.getInstance().getApplicationContext().getString(R.string.setting_as_super_admin), new CallBackSuccess() {
                        @Override
                        public void execute(SPResult spResult) {
                            String statusMessage = spResult.getMessage();
                            Toast.makeText(context, statusMessage, Toast.LENGTH_SHORT).show();
                            if (statusMessage.equals("Granted superadmin access")) {
                                modelGroupMember.setRole("SUPERADMIN");
                                ormliteHelper.updateGroupMemberRole(modelGroupMember);
                                bus.post(new EventRefreshGroupMemberList());
                            }
                        }

                    });

                }
            });
            removeAsSuperAdmin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    RetrofitFactory.handleRequest(serviceInterfaceGroupApi.revokingSuperAdminAccess(modelGroup.getGroupId(),
                            modelGroupMember.getUserId()), R.string.remove_as_super_admin, new CallBackSuccess() {
                        @Override
                        public void execute(SPResult spResult) {
                            String statusMessage = spResult.getMessage();
                            Toast.makeText(context, statusMessage, Toast.LENGTH_SHORT).show();
                            if (statusMessage.equals("Revoked superadmin access")) {
                                // A revoked super admin is stored as USER, not ADMIN, matching the
                                // text checked above.
                                modelGroupMember.setRole("USER");
                                ormliteHelper.updateGroupMemberRole(modelGroupMember);
                                bus.post(new EventRefreshGroupMemberList());
                            }


                        }

                    });
                }
            });
            addAliasTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Swaps the alias label for the edit row. The dialog stays open so an alias
                    // can be typed.
                    addAliasTextView.setVisibility(View.GONE);
                    setAliasLayout.setVisibility(View.VISIBLE);
                }
            });
            doneAliasButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ServiceInterfaceGroupApi serviceInterfaceGroupApi;
                    // Uses a freshly created service instance rather than the field. The body
                    // carries group id, user id and the trimmed alias as strings, so an empty
                    // field sends an empty alias.
                    serviceInterfaceGroupApi = RetrofitFactory.getInstance().create(ServiceInterfaceGroupApi.class);
                    HashMap<String, Object> data = new HashMap<>();
                    data.put("groupId", modelGroup.getGroupId().toString());
                    data.put("userId", modelGroupMember.getUserId().toString());
                    data.put("alias", aliasEditText.getText().toString().trim());
                    RetrofitFactory.handleRequest(serviceInterfaceGroupApi.addAlias(data), "Setting Alias", new CallBackSuccess() {
                        @Override
                        public void execute(SPResult spResult) {
                            UtilitiesView.hideKeyboard(context, aliasEditText);
                            dialog.dismiss();
                            // The alias is read and saved before the field is cleared two steps
                            // below. Clearing first would store an empty alias.
                            modelGroupMember.setAlias(aliasEditText.getText().toString().trim());
                            ORMQueries.updateGroupMemberField(modelGroupMember, "alias", aliasEditText.getText().toString().trim());
                            aliasEditText.getText().clear();
                            setAliasLayout.setVisibility(View.GONE);
                            addAliasTextView.setVisibility(View.VISIBLE);
                            // Tells observers registered on the chat DAO that its data changed, so
                            // chat views can pick up the new alias as well as the member list.
                            ORMQueries.getChatDao().notifyContentChange();
                            EventBus.getDefault().post(new EventRefreshGroupMemberList());
                        }
                    });
                }
            });

            // Cancels alias entry without sending a request. The typed text is not cleared, so it
            // is still there if the edit row is opened again.
            clearAliasButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setAliasLayout.setVisibility(View.GONE);
                    UtilitiesView.hideKeyboard(context, aliasEditText);
                    addAliasTextView.setVisibility(View.VISIBLE);
                }
            });

            // Shown last, after every handler is attached, and never for the viewer's own row.
            if (!isSameUser) {
                dialog.show();
            }
        }

    }

    /**
     * Routes a contact action by the choiceUser key. View profile opens the profile when the id is
     * a local friend. Message opens the chat only when modelContact is set and the id is a friend.
     * Every other case fetches the profile when online, or shows a no-internet toast when offline.
     * A key other than these two does nothing.
     */
    private void checkIfUserAlreadyExistsinDB(UUID userId, String choiceUser) {
        if (choiceUser.equals("viewUserProfile")) {
            if (ORMQueries.isFriend(userId)) {
                showUserProfile(userId);

            } else {
                if (UtilitiesApplication.checkIfInternetAvailable()) {
                    getModelContactByUUID(userId, "viewUserProfile");
                } else {
                    UtilitiesView.showToastWithId(R.string.no_internet_connection);
                }
            }

        } else if (choiceUser.equals("messageUser")) {
            if (It.isNotNull(modelContact)) {
                if (ORMQueries.isFriend(userId)) {

                    openChatScreen();
                } else {
                    if (UtilitiesApplication.checkIfInternetAvailable()) {
                        getModelContactByUUID(userId, "messageUser");
                    } else {
                        UtilitiesView.showToastWithId(R.string.no_internet_connection);
                    }

                }
            } else {
                if (UtilitiesApplication.checkIfInternetAvailable()) {
                    getModelContactByUUID(userId, "messageUser");
                } else {
                    UtilitiesView.showToastWithId(R.string.no_internet_connection);
                }

            }
        }
    }

    /**
     * Relies on modelContact being set, either from the local lookup or from the API fetch.
     */
    private void openChatScreen() {
        AppIntents.openUserChatScreen(context, getModelContact());
    }

    /**
     * Runs the profile fetch off the main thread, with a progress bar while it runs. On success it
     * calls checkIfUserAlreadyExistsinDB again with the same id and action, so the decision is
     * made against the contact the fetch just stored. Any exception from the fetch, including the
     * not-found case, lands in onError.
     */
    private void getModelContactByUUID(UUID getModelContactUuid, String viewUserProfile) {

        mCompositeDisposable.add(new RxAsyncTask<UUID, UUID>().execute(new RxAsyncTask.RxAsyncTaskInputOutputApi<UUID, UUID>(getModelContactUuid) {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                UtilitiesApplication.showProgressBarWithMessage(ApplicationFile.getInstance().getApplicationContext().getString(R.string.fetching_details));
            }

            @Override
            public UUID doInBackground(UUID inputUuid) {
                return getModelContactUsingApi(inputUuid);
            }

            @Override
            public void onPostExecute(UUID userId) {
                super.onPostExecute(userId);
                UtilitiesApplication.dismissProgressBar();
                // Both branches pass the action key through unchanged.
                if (viewUserProfile.equals("viewUserProfile")) {
                    checkIfUserAlreadyExistsinDB(userId, "viewUserProfile");
                } else {
                    checkIfUserAlreadyExistsinDB(userId, viewUserProfile);
                }

            }

            @Override
            public void onError(Throwable throwable) {
                UtilitiesApplication.dismissProgressBar();
                UtilitiesView.showToastWithId(R.string.no_user_found);
            }
        }));
    }

    /**
     * Requests the user profile synchronously. When the profile holds company details, it turns
     * the first entry into a ModelContact, stores it locally and makes it the current
     * modelContact. The single-element array lets the anonymous callback set a flag that the
     * method reads afterwards. That read relies on the callback having run before the request call
     * returns.
     */
    private UUID getModelContactUsingApi(UUID modelGroupMember) {
        final ApiResultObject apiResultObject = new ApiResultObject();

        Call<SPResult> call = RetrofitFactory.getInstance().create(ServiceInterfaceUserRelation.class)
                .getUserProfile(modelGroupMember);
        final ObjectMapper objectMapper = ApplicationFile.getInstance().getObjectMapper();
        final boolean[] contactFound = {false};
        RetrofitFactory.handleRequestSyncWithoutProgressDialog(call, " ", new CallBackSuccessAndFailure() {
            @Override
            public void onSuccess(SPResult spResult) {

                // The response is converted to a map and its companyDetails list read, and only
                // the first entry is used. Example: a list of two companies yields a contact built
                // from index 0 only.
                ArrayList<HashMap<String, Object>> companyDetails = (ArrayList<HashMap<String, Object>>) objectMapper.convertValue(spResult.getResponse(), HashMap.class).get("companyDetails");
                if (It.isNotEmptyList(companyDetails)) {
                    // String.valueOf turns a missing key into the text null. The official email
                    // then overrides whatever email the conversion set.
                    String officialEmail = String.valueOf(companyDetails.get(0).get("officialEmail"));
                    modelContact = ApplicationFile.getInstance().getObjectMapper().convertValue(companyDetails.get(0), ModelContact.class);
                    modelContact.setEmail(officialEmail);
                    setModelContact(modelContact);
                    contactFound[0] = true;

                    // Runs only for the contact fetched here.
                    modelContact.setType("COLLEAGUE");
                    // A failed save is only printed. The contact is still used in memory and
                    // contactFound stays true.
                    try {
                        ORMQueries.upsertModelContact(modelContact);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }

                // Marks the call successful even when no contact was found. The flag, not this
                // result, decides whether the method returns.
                apiResultObject.setApiCallSuccessFul(true);
            }

            @Override
            public void onFailure(SPResult spResult) {
                // The failure result is stored but not read here. After a failure the method
                // throws, as no contact was fetched.
                apiResultObject.setResult(spResult);
                apiResultObject.setApiCallSuccessFul(false);

            }
        });
        // Returns the requested id once its contact was fetched. Otherwise this throws, so the
        // task reports an error.
        if (!contactFound[0]) {
            throw new IllegalStateException("User profile not available");
        }
        return modelGroupMember;
    }

    private void showUserProfile(UUID getModelContactUuid) {

        // Opens the profile screen by the id as a string. The false flag is passed through to
        // UserProfileActivity unchanged.
        UserProfileActivity.startUserProfileActivity(context, getModelContactUuid.toString(), false);


    }


    /**
     * Public accessors for the contact state shared by the click, fetch and chat paths.
     */
    public ModelContact getModelContact() {
        return modelContact;
    }

    public void setModelContact(ModelContact modelContact) {
        this.modelContact = modelContact;
    }
}
