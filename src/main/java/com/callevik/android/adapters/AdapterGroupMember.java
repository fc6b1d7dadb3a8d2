/*
 * Shows a group's members in a RecyclerView and sets up the member-management controls of the
 * screen that hosts it. onBindViewHolder fills each row from the member list: it loads the
 * picture, shows the role labels, and picks the settings and call buttons by comparing the
 * logged-in member's role with the row member's role. changeViewAccordingToRules and exitGroup
 * work on the hosting ActivityGroupMembers. They show or hide its add-member and exit controls,
 * and on exit they call the leave-group API, then remove the local membership and report the exit
 * back through the activity result. Both methods use activityGroupMembers, which is set only when
 * the constructor's context is that activity.
 */
package com.callevik.android.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.ActivityGroupMembers;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceGroupApi;
import com.callevik.android.R;
import com.callevik.android.TrackerManager.TrackerUtilities;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.forwardMessage.ForwardActivity;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.onClicks.OnClickListenerGroupMember;
import com.callevik.android.onClicks.OnClickListenerPhoneCall;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.types.Preferences;
import com.callevik.android.widgets.outlineprovider.CircularOutlineProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class AdapterGroupMember extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<ModelGroupMember> modelGroupMembers;
    int rowHeight;
    ModelGroup modelGroup;
    Preferences preferences;
    ModelGroupMember modelGroupMemberLoggedInUser;
    /**
     * Stays null unless the context passed in is an ActivityGroupMembers.
     * changeViewAccordingToRules and exitGroup dereference it without checking.
     */
    ActivityGroupMembers activityGroupMembers;
    /**
     * Passed to every OnClickListenerGroupMember created while binding, so their subscriptions go
     * into the caller's container.
     */
    private CompositeDisposable compositeDisposable;

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    public AdapterGroupMember(Context context, ModelGroup modelGroup, ModelGroupMember modelGroupMemberLoggedInUser,
                              List<ModelGroupMember> modelGroupMembers, CompositeDisposable compositeDisposable ) {
        this.context = context;
        this.modelGroup = modelGroup;
        this.modelGroupMembers = modelGroupMembers;
        this.modelGroupMemberLoggedInUser = modelGroupMemberLoggedInUser;
        this.compositeDisposable = compositeDisposable;
        if (context instanceof ActivityGroupMembers) {
            this.activityGroupMembers = (ActivityGroupMembers) context;
        }
        preferences = ApplicationFile.getInstance().getPreferences();
        preferences = ApplicationFile.getInstance().getPreferences();
        // The dimension is returned in pixels as a float, and the int cast truncates it.
        rowHeight = (int) context.getResources().getDimension(R.dimen.group_member_cell_height);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder ignores viewType and always builds a
        // MemberDetailRowHolder.
        MemberDetailRowHolder detailRowHolder = (MemberDetailRowHolder) holder;
        // Holders are recycled. Clearing both listeners first stops a row that gets no listener
        // below from keeping the one bound for a previous member.
        detailRowHolder.view.setOnClickListener(null);
        detailRowHolder.settingsBtn.setOnClickListener(null);

        ModelGroupMember modelGroupMember = modelGroupMembers.get(position);
        // A null entry leaves the recycled row's old text and picture in place; only its listeners
        // have been cleared.
        if (modelGroupMember == null) {
            return;
        }

        String userName = modelGroupMember.getUserName();
        createRoundLayout(detailRowHolder.profilePictureLinearLayout);
        // The picture URL is built from the member's user id. The member name and the fallback
        // TextView are passed along with it.
        String local_url = "https://static.example/" + modelGroupMember.getUserId().toString() + "/profile";
        UtilitiesString.loadImageUsingGlide(detailRowHolder.imageView, detailRowHolder.textView, userName, local_url, context);

        // The layout params are changed in place and then set again, so that the name is centered
        // vertically in its RelativeLayout.
        RelativeLayout.LayoutParams params_login = (RelativeLayout.LayoutParams) detailRowHolder.invitationFromTxt.getLayoutParams();
        params_login.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        detailRowHolder.invitationFromTxt.setLayoutParams(params_login);


        String userRole = modelGroupMember.getRole();
        if (userRole != null) {
            if (userRole.equals("ADMIN")) {
                detailRowHolder.adminLabelTxt.setVisibility(View.VISIBLE);
            } else {
                detailRowHolder.adminLabelTxt.setVisibility(View.GONE);
            }

            String loggedInUserRole = modelGroupMemberLoggedInUser.getRole();

            // Settings are offered when the viewer is a super admin, or is ADMIN and the row
            // member is not a super admin. For example, an ADMIN viewing a SUPERADMIN row gets the
            // button hidden.
            if (modelGroupMemberLoggedInUser.isSuperAdmin() ||
                    (modelGroupMemberLoggedInUser.getRole().equals("ADMIN") && !modelGroupMember.isSuperAdmin())) {
                detailRowHolder.settingsBtn.setVisibility(View.VISIBLE);
                OnClickListenerGroupMember listener1 = new OnClickListenerGroupMember(context, modelGroupMember, modelGroup, loggedInUserRole, compositeDisposable);
                detailRowHolder.view.setOnClickListener(listener1);
                detailRowHolder.settingsBtn.setOnClickListener(listener1);
            } else {
                detailRowHolder.settingsBtn.setVisibility(View.GONE);
            }


            if (userRole.equals("SUPERADMIN")) {
                detailRowHolder.superAdminLabelTxt.setVisibility(View.VISIBLE);

            } else {
                detailRowHolder.superAdminLabelTxt.setVisibility(View.GONE);
            }

            detailRowHolder.callBtn.setOnClickListener(new OnClickListenerPhoneCall(context, modelGroupMember.getUserPhone()));

            // This check runs after the role check, so the visibility and listeners set here are
            // the final ones for the row. The logged-in user's own row shows "you" and reloads the
            // picture from the stored login id and name. Its settings button becomes INVISIBLE,
            // which keeps its space, and its call button is removed.
            if (modelGroupMember.getUserId().equals(preferences.getLoggedInUserId())) {
                detailRowHolder.memberRowLayout.setBackground(null);
                detailRowHolder.invitationFromTxt.setText(R.string.you);
                String local_url2 = "https://static.example/" + preferences.getLastLoggedInUserId().toString() + "/profile";
                UtilitiesString.loadImageUsingGlide(detailRowHolder.imageView, detailRowHolder.textView,  preferences.getLoggedInUserName(), local_url2,context );
                detailRowHolder.settingsBtn.setVisibility(View.INVISIBLE);
                detailRowHolder.callBtn.setVisibility(View.GONE);
            } else {
                detailRowHolder.invitationFromTxt.setText(userName);
                detailRowHolder.callBtn.setVisibility(View.VISIBLE);
                detailRowHolder.settingsBtn.setVisibility(View.VISIBLE);
                OnClickListenerGroupMember listener = new OnClickListenerGroupMember(context, modelGroupMember, modelGroup, loggedInUserRole,  compositeDisposable);
                detailRowHolder.view.setOnClickListener(listener);
                detailRowHolder.settingsBtn.setOnClickListener(listener);
            }

        } else {
            // A member with no role shows the name, with labels and buttons hidden.
            detailRowHolder.adminLabelTxt.setVisibility(View.GONE);
            detailRowHolder.invitationFromTxt.setText(userName);
            detailRowHolder.superAdminLabelTxt.setVisibility(View.GONE);
            detailRowHolder.settingsBtn.setVisibility(View.GONE);
            detailRowHolder.callBtn.setVisibility(View.GONE);
        }


    }


    /**
     * Null entries are counted too; they bind as rows left with their old content.
     */
    @Override
    public int getItemCount() {
        return modelGroupMembers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // create a new view
        View itemLayoutView;
        // viewType is not consulted, so every row uses the same layout.
        Log.d("onCreateViewHolder ", "on CreateView Holder Called");
        itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tab_group_member, parent, false);
        MemberDetailRowHolder detailRowHolder = new MemberDetailRowHolder(itemLayoutView, this);
        return detailRowHolder;
    }

    private void createRoundLayout(LinearLayout groupLinearLayout) {
        // Outline clipping exists only from Lollipop on. On older devices the picture container
        // stays rectangular.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            groupLinearLayout.setOutlineProvider(new CircularOutlineProvider());
            groupLinearLayout.setClipToOutline(true);
        }
    }

    /**
     * Requires activityGroupMembers, its logged-in member, and that member's role to be non-null.
     * Call it again after membership changes, because the counts below are read once and captured
     * by the exit listener.
     */
    public void changeViewAccordingToRules() {


        // The total is read from the database rather than from the adapter's list, so it counts
        // every stored member of the group.
        final List<ModelGroupMember> totalGroupMembers = ORMQueries.getAllGroupMembers(modelGroup.getGroupId());

        final List<ModelGroupMember> modelGroupSuperAdmins = SPOrmliteHelper.getInstance(activityGroupMembers).getGroupMembersWithRole(activityGroupMembers.modelGroup, "SUPERADMIN");
        // Only SUPERADMIN and ADMIN get the add-member controls. Both the button and the card open
        // ForwardActivity limited to "MODEL_CONTACT" entries.
        if (activityGroupMembers.modelGroupMemberLoggedInUser.getRole().equals("SUPERADMIN") || activityGroupMembers.modelGroupMemberLoggedInUser.getRole().equals("ADMIN")) {
            activityGroupMembers.addNewGroupMemberImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> types = new ArrayList<>();
                    types.add("MODEL_CONTACT");
                    ForwardActivity.startForwardActivity(context, types, null, 5, true, true);
                }
            });
            activityGroupMembers.addMemberCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> types = new ArrayList<>();
                    types.add("MODEL_CONTACT");

                    ForwardActivity.startForwardActivity(context, types, null, 5, true, true);
                }
            });
            activityGroupMembers.addMemberCardView.setVisibility(View.VISIBLE);
            activityGroupMembers.addNewGroupMemberImageButton.setVisibility(View.VISIBLE);
            activityGroupMembers.viewBelowAddMember.setVisibility(View.VISIBLE);
        } else {
            activityGroupMembers.addMemberCardView.setVisibility(View.GONE);
            activityGroupMembers.addNewGroupMemberImageButton.setVisibility(View.GONE);
            activityGroupMembers.viewBelowAddMember.setVisibility(View.GONE);
        }

        // Exit rules for a super admin: with 1 super admin and 1 member in total, exit is shown.
        // With 2 or more super admins, it is also shown. With 1 super admin among 3 members, it is
        // INVISIBLE so the group keeps a super admin. Any other role can always exit.
        if (activityGroupMembers.modelGroupMemberLoggedInUser.getRole().equals("SUPERADMIN"))//groupMember is super admin
        {
            if (modelGroupSuperAdmins.size() == 1 && (totalGroupMembers.size() == 1)) {
                activityGroupMembers.exitCardView.setVisibility(View.VISIBLE);
            } else if (modelGroupSuperAdmins.size() > 1) {
                activityGroupMembers.exitCardView.setVisibility(View.VISIBLE);
            } else {
                activityGroupMembers.exitCardView.setVisibility(View.INVISIBLE);
            }
        } else {
            activityGroupMembers.exitCardView.setVisibility(View.VISIBLE);
        }


        // The click check repeats the rule above using the two lists captured when this method
        // ran, not fresh counts.
        activityGroupMembers.exitCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activityGroupMembers.modelGroupMemberLoggedInUser.getRole().equals("SUPERADMIN")) {
                    if (totalGroupMembers.size() > 1 && modelGroupSuperAdmins.size() == 1) {
                        Toast.makeText(activityGroupMembers, R.string.not_allowed_to_leave, Toast.LENGTH_SHORT).show();
                    } else {
                        exitGroup();
                    }
                } else {
                    exitGroup();
                }
            }
        });

    }

    /**
     * The leave request is sent only after the user confirms. The success callback then updates
     * local state and the activity's result.
     */
    public void exitGroup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activityGroupMembers);
        builder.setMessage(R.string.are_you_sure_you_want_to_exit_group).
                setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ServiceInterfaceGroupApi service = RetrofitFactory.getInstance().create(ServiceInterfaceGroupApi.class);
                        Log.d("groupMemberInfo", "Group member leaving group id:" + activityGroupMembers.modelGroup.getGroupId());
                        RetrofitFactory.handleRequest(service.leaveGroup(activityGroupMembers.modelGroup.getGroupId()),
                                 R.string.exiting_group, new CallBackSuccess() {
                                    @Override
                                    public void execute(SPResult spResult) {

                                        try {
                                            // Falls back to the stored membership of the logged-in
                                            // user when the activity holds no member object.
                                            if (activityGroupMembers.modelGroupMemberLoggedInUser == null) {
                                                activityGroupMembers.modelGroupMemberLoggedInUser = ORMQueries.getGroupMemberById(modelGroup.getGroupId(), ApplicationFile.getInstance().getPreferences().getLoggedInUserId());
                                            }

                                            if (activityGroupMembers.modelGroupMemberLoggedInUser != null) {

                                                // The local row is removed and the group's tracker
                                                // alarm is cancelled only when a membership was
                                                // found. Otherwise only the result and UI steps run.
                                                SPOrmliteHelper.getInstance(activityGroupMembers).removeGroupMember(activityGroupMembers.modelGroup.getGroupId(),
                                                        activityGroupMembers.modelGroupMemberLoggedInUser.getUserId());
                                                TrackerUtilities.cancelAlarm(modelGroup.getGroupId());
                                            }

                                            // The caller receives RESULT_OK with
                                            // "userExitedFromGroup" set to true.
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("userExitedFromGroup", true);

                                            Intent intent = new Intent();
                                            intent.putExtras(bundle);
                                            activityGroupMembers.setResult(Activity.RESULT_OK, intent);

                                            activityGroupMembers.hideGroupInfo();
                                            String message = spResult.getMessage();
                                            Toast.makeText(activityGroupMembers, message, Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            UtilitiesApplication.sendExceptionToFabric(e);
                                            e.printStackTrace();
                                        } finally {
                                            UtilitiesApplication.dismissProgressBar();
                                        }


                                    }
               });
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public List<ModelGroupMember> getModelGroupMembers() {
        return modelGroupMembers;
    }

    /**
     * Only replaces the reference. The caller must notify the adapter for the rows to change.
     */
    public void setModelGroupMembers(List<ModelGroupMember> modelGroupMembers) {
        this.modelGroupMembers = modelGroupMembers;
    }
}
