/*
 * Runs the group-membership actions for a group members screen: leaving a group, adding a member,
 * and reloading the group's full info from the server. Each public method builds a CallBackSuccess
 * and passes it to RetrofitFactory.handleRequest, along with a ServiceInterfaceGroupApi call and a
 * progress-message string resource. The callback's execute receives the server's SPResult.
 * Callbacks update the local ORMLite store through SPOrmliteHelper or ORMQueries. They then tell
 * the UI, either through the view or by posting EventRefreshGroupMemberList on the default
 * greenrobot EventBus. Three of the callbacks convert the response payload with the injected
 * objectMapper, so field injection must finish before any request is started.
 */
package com.callevik.android;

import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.Events.EventRefreshGroupMemberList;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceGroupApi;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.analytics.events.AnalyticsEvent;
import com.callevik.android.analytics.events.Event;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.forwardMessage.SelectedMember;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.CompositeDisposable;

import java.sql.SQLException;
import java.util.UUID;

import javax.inject.Inject;

public class ActivityGroupMemberPresenter<V extends IGroupMembersListView> extends BasePresenter<V> {

    /**
     * Set by field injection after the constructor returns, so it is still null inside the
     * constructor. It is read only by the refreshGroupInfo callback, to record a successful
     * refresh.
     */
    @Inject
    public AnalyticsManager mAnalyticsManager;

    /**
     * Package-private so the members injector in the same package can assign it directly. It turns
     * the untyped response payload into ModelGroupMember or ModelGroup.
     */
    @Inject
    ObjectMapper objectMapper;

    /**
     * Constructor injection covers only the three values BasePresenter needs. The two annotated
     * fields are filled afterwards by ActivityGroupMemberPresenter_Factory.
     */
    @Inject
    public ActivityGroupMemberPresenter(IView view, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(view, schedulerProvider, compositeDisposable);
    }

    /**
     * Asks the server to remove the logged-in user from the group. On success it deletes that
     * user's membership row locally, returns a result intent to the caller, hides the group info
     * and shows the server's message.
     */
    public void setExitGroup(final ModelGroup modelGroup, final ModelGroupMember modelGroupMemberLoggedInUser) {
        CallBackSuccess callBackSuccess = new CallBackSuccess() {

            @Override
            public void execute(SPResult response) {

                // Any exception from the local delete or the view calls is reported and swallowed.
                // The finally block dismisses the progress bar even when one of these steps
                // throws.
                try {
                    SPOrmliteHelper.getInstance(ApplicationFile.getInstance()).removeGroupMember(modelGroup.getGroupId(), modelGroupMemberLoggedInUser.getUserId());
                    Bundle bundle = new Bundle();
                    // A caller reading the result intent finds the boolean under this exact key.
                    bundle.putBoolean("userExitedFromGroup", true);
                    final Intent intent = new Intent();
                    intent.putExtras(bundle);
                    getView().setResults(intent);
                    getView().hideGroupInfos();
                    String message = response.getMessage();
                    getView().showToastMessage(message);
                } catch(Exception e) {
                    UtilitiesApplication.sendExceptionToFabric(e);
                    e.printStackTrace();
                } finally {
                    UtilitiesApplication.dismissProgressBar();
                }

            }
        };
        RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServiceInterfaceGroupApi.class)
                .leaveGroup(modelGroup.getGroupId()), R.string.exiting_group, callBackSuccess);
    }

    /**
     * The selected member's entity id must be a UUID string. UUID.fromString throws
     * IllegalArgumentException before any request is sent if it is not.
     */
    public void setGroupMembersList(final ModelGroup modelGroup, SelectedMember selectedMember) {
        CallBackSuccess callBackSuccess = new CallBackSuccess() {

            @Override
            public void execute(SPResult response) {
                getView().showToastMessage(response.getMessage());
                // The new member is built from the response payload. Its group id is then stamped
                // from the group passed in before the row is saved.
                ModelGroupMember modelGroupMember = objectMapper.convertValue(response.getResponse(),
                        ModelGroupMember.class);
                modelGroupMember.setGroupId(modelGroup.getGroupId());
                SPOrmliteHelper.getInstance().addGroupMember(modelGroupMember);
                EventRefreshGroupMemberList eventRefreshGroupMemberList = new EventRefreshGroupMemberList();
                // Posted after the row is saved, so subscribers that reload from the database see
                // the new member.
                de.greenrobot.event.EventBus.getDefault().post(eventRefreshGroupMemberList);
            }
        };

        RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServiceInterfaceGroupApi.class)
                .addGroupMember(modelGroup.getGroupId(), UUID.fromString(selectedMember.getEntityId())),
                R.string.adding_new_group_member, callBackSuccess);
    }

    /**
     * Same success handling as setGroupMembersList. The only difference is that the member is
     * identified by the contact's user id instead of a parsed UUID.
     */
    public void addNewGroupMember(final ModelGroup modelGroup,
                                  ModelContact modelContact) {
        CallBackSuccess callBackSuccess = new CallBackSuccess() {

            @Override
            public void execute(SPResult response) {

                getView().showToastMessage(response.getMessage());
                ModelGroupMember modelGroupMember = objectMapper.convertValue(response.getResponse(),
                        ModelGroupMember.class);
                modelGroupMember.setGroupId(modelGroup.getGroupId());
                SPOrmliteHelper.getInstance().addGroupMember(modelGroupMember);
                EventRefreshGroupMemberList eventRefreshGroupMemberList = new EventRefreshGroupMemberList();
                de.greenrobot.event.EventBus.getDefault().post(eventRefreshGroupMemberList);

            }
        };

        RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServiceInterfaceGroupApi.class)
                .addGroupMember(modelGroup.getGroupId(), modelContact.getUserId()),
                R.string.adding_new_group_member, callBackSuccess);
    }

    /**
     * Replaces the local copy of a group with the server's version. Three local-only values are
     * kept, and every row tied to the group is rebuilt.
     */
    public void refreshGroupInfo(final ModelGroup modelGroup) {

        CallBackSuccess callBackSuccess = new CallBackSuccess() {

            @Override
            public void execute(SPResult response) {

                // The fresh group takes the last received message, latest timestamp and meta info
                // from the old object, so these survive the replacement.
                final ModelGroup __modelGroup = objectMapper.convertValue(response.getResponse(),
                        ModelGroup.class);
                __modelGroup.setLastReceivedMessage(modelGroup.getLastReceivedMessage());
                __modelGroup.setLatestMessageTimeStamp(modelGroup.getLatestMessageTimeStamp());
                __modelGroup.setGroupMetaInfo(modelGroup.getGroupMetaInfo());

                // Members, form search queries, forms, trackers and directories for this group id
                // are all deleted before the save below. Rows that no longer exist on the server
                // therefore do not linger.
                ORMQueries.deleteAllGroupMembers(modelGroup.getGroupId());
                ORMQueries.deleteAllFormSearchQueryGroupId(modelGroup.getGroupId());
                ORMQueries.deleteAllForms(modelGroup.getGroupId());
                ORMQueries.deleteAllTrackers(modelGroup.getGroupId());
                ORMQueries.deleteAllDirectories(modelGroup.getGroupId());

                // A SQLException from the save is only printed. The refresh event and the
                // analytics event below still fire even if the save failed.
                try {
                    ORMQueries.saveCompleteGroupInfo(__modelGroup,
                            true, true);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                EventRefreshGroupMemberList eventRefreshGroupMemberList = new EventRefreshGroupMemberList();
                de.greenrobot.event.EventBus.getDefault().post(eventRefreshGroupMemberList);

                mAnalyticsManager.trackEvent(new AnalyticsEvent(Event.GROUP_REFRESH_SUCCESS));

            }
        };

        RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServiceInterfaceGroupApi.class)
                .getGroupInfo(modelGroup.getGroupId()), R.string.refreshing, callBackSuccess);
    }

}
