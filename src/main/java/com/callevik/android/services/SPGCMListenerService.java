/*
 * Turns Firebase data messages into local state changes for the logged-in user. onCreate injects a
 * JSON mapper and preferences; onMessageReceived drops messages when no user is logged in, copies
 * the message's string map into a Bundle and hands it to digestData. digestData stores the
 * notification unless its id is already processed, reusing a stored record with the same id when
 * one exists, and then calls processNotification. processNotification logs out, starts a full sync
 * for partial payloads, or dispatches on the "type" string to one receiver per type. Membership
 * and role changes also queue a chat-deletion job when they concern the logged-in user, and a new
 * push token queues a job that sends it to the server.
 */
package com.callevik.android.services;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.callevik.android.ApplicationFile;
import com.callevik.android.DeleteChatsOnRoleUpdateJob;
import com.callevik.android.Jobs.JobSendGCMTokenToServer;
import com.callevik.android.Jobs.SyncDataJob;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelNotification;
import com.callevik.android.receivers.DeleteNavigationNode;
import com.callevik.android.receivers.ReceiverAcceptInvite;
import com.callevik.android.receivers.ReceiverAdminRemovedInGroup;
import com.callevik.android.receivers.ReceiverAdminRoleGrantedToMember;
import com.callevik.android.receivers.ReceiverCancelRequest;
import com.callevik.android.receivers.ReceiverComment;
import com.callevik.android.receivers.ReceiverCompanyProfileStatusUpdate;
import com.callevik.android.receivers.ReceiverForm;
import com.callevik.android.receivers.ReceiverFormArchived;
import com.callevik.android.receivers.ReceiverFormDeleted;
import com.callevik.android.receivers.ReceiverFormForwarded;
import com.callevik.android.receivers.ReceiverGroupChat;
import com.callevik.android.receivers.ReceiverGroupCreated;
import com.callevik.android.receivers.ReceiverGroupMemberLeft;
import com.callevik.android.receivers.ReceiverGroupMemberRemoved;
import com.callevik.android.receivers.ReceiverMediaRemoved;
import com.callevik.android.receivers.ReceiverModuleAddedOrRemoved;
import com.callevik.android.receivers.ReceiverNavigationNode;
import com.callevik.android.receivers.ReceiverNewFormReceived;
import com.callevik.android.receivers.ReceiverNewGroupImage;
import com.callevik.android.receivers.ReceiverNewGroupMemberAdded;
import com.callevik.android.receivers.ReceiverNewInvite;
import com.callevik.android.receivers.ReceiverNewNewsPostAdded;
import com.callevik.android.receivers.ReceiverNewUserProfileImage;
import com.callevik.android.receivers.ReceiverOnDemandTracker;
import com.callevik.android.receivers.ReceiverPostLike;
import com.callevik.android.receivers.ReceiverPostUnlike;
import com.callevik.android.receivers.ReceiverTagAssociated;
import com.callevik.android.receivers.ReceiverTagDissociated;
import com.callevik.android.receivers.ReceiverTrackerAdded;
import com.callevik.android.receivers.ReceiverTrackerRemoved;
import com.callevik.android.receivers.ReceiverUserChat;
import com.callevik.android.receivers.ReceiverUserProfileUpdated;
import com.callevik.android.receivers.ReceiverUserUpdated;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.types.Preferences;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.log.Logger;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Receives data packet from server
 */
public class SPGCMListenerService extends FirebaseMessagingService {

    /**
     * Null until onCreate runs the injection; passed on to digestData and from there to the
     * receivers that take a mapper.
     */
    @Inject
    ObjectMapper objectMapper;

    /**
     * Set by the same injection in onCreate and passed along with the mapper.
     */
    @Inject
    Preferences preferences;

    @Override
    public void onCreate() {
        // Injection runs after the base service is created; onMessageReceived reads both injected
        // fields, so they must be set here first.
        super.onCreate();
        ((ApplicationFile) getApplication()).getApplicationComponent().inject(this);
    }


    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Logger.d("NEW_TOKEN", token);
        // The token is only logged here and is not handed to the job; the job is queued in the
        // background so this callback returns without doing network work.
        ApplicationFile.getInstance().getJobManager().addJobInBackground(new JobSendGCMTokenToServer());
    }

    /**
     * Stores the notification if it has not been processed yet and dispatches it to its receiver
     *
     * @param data the notification payload
     */
    public static synchronized void digestData(Bundle data, Context context, ObjectMapper objectMapper, Preferences preferences) {

        // Any exception from building the model, storing it or running a receiver is caught below
        // and reported, so one bad message does not escape into the messaging service.
        try {
            // The "type" value picks the receiver. If it is missing, tag is null and the later
            // comparisons or the switch throw, unless the payload is DATA_UNAVAILABLE; the catch
            // below then reports it.
            String tag = data.getString("type");
            Log.d("logCatNotification", "Processing notification of type" + tag);
            ModelNotification receivedNotification = new ModelNotification(data);

            // Deduplication by notification id: only ids not yet marked processed are stored and
            // dispatched, and a repeat of a processed id is just marked again.
            if (!ORMQueries.alreadyProcessed(receivedNotification.getNotificationId())) {
                //if notification has been received before
                ModelNotification oldNotification = ORMQueries.getModelNotificationById(receivedNotification.getNotificationId());
                // When a record with this id is already stored, that record is saved again in
                // place of the new one, so its earlier local fields are kept.
                if (oldNotification != null) {
                    SPOrmliteHelper.getInstance(context).saveModelNotification(oldNotification);
                    // Only NEW_ALARM copies the fresh payload into the stored record; for any
                    // other type the new data is not written back to it.
                    if (tag.equals("NEW_ALARM")) {
                        //if notification is an ALARM, updating the data from the new args
                        oldNotification.setData(receivedNotification.getData());
                        oldNotification.save();
                    }
                } else {
                    SPOrmliteHelper.getInstance(context).saveModelNotification(receivedNotification);
                }
                // Dispatch happens only after the record has been stored.
                processNotification(tag, data, objectMapper, preferences);
            } else {
                //if the notification has already been processed
                UtilitiesNotification.markNotificationAsProcessed(data);
            }
        } catch (Exception e) {
            UtilitiesApplication.sendExceptionToFabric(e);
            e.printStackTrace();
        }
    }

    /**
     * The logout and partial-payload checks come before the type switch, so they take priority
     * over any type. For example, a GROUP_CHAT message whose partialPayload is "true" starts a
     * sync, and ReceiverGroupChat never runs.
     */
    private static void processNotification(String tag,
                                            Bundle data, ObjectMapper objectMapper, Preferences preferences) throws Exception {
        Log.d("logCatNotification", "Receiver of type " + tag + " called");
        // getString with a default of "" keeps a missing "data" key from being null. The
        // notification is marked processed before the logout call.
        if (data.getString("data", "").equals("DATA_UNAVAILABLE") || tag.equals("FORCED_LOGOUT")) {
            UtilitiesNotification.markNotificationAsProcessed(data);
            RetrofitFactory.logout();
        } else if (Boolean.valueOf(Boolean.parseBoolean((String) data.get("partialPayload")))) {
            Log.e("partial payload", "partial payload");
            Log.d("logCatNotification", "Notification data too large, calling sync to receive entire data");
            // Instead of using the truncated payload, the sync job fetches the whole data. The
            // notification is not marked processed in this branch.
            SyncDataJob.start();
        } else {
        // Each case hands the Bundle to one receiver. Only the logout, NEW_ADMIN/NEW_SUPERADMIN,
        // MEMBER_REMOVED, FORCED_UPDATE and unknown-type paths mark the notification processed in
        // this method.
        switch (tag) {
            case "USER_CHAT":
                ReceiverUserChat.processNotification(data);
                break;
            case "GROUP_CHAT":
            case "GROUP_CHAT_UPDATED":
            case "POLL_STOPPED":
                ReceiverGroupChat.processNotification(tag, data);
                break;
            case "INVITATION_ACCEPT":
                ReceiverAcceptInvite.processNotification(data);
                break;
            case "INVITATION":
                ReceiverNewInvite.processNotification(data);
                break;
            case "CANCEL_INVITATION":
                ReceiverCancelRequest.processNotification(data);
                break;
            case "PROFILE_APPROVED":
            case "PROFILE_ADDED":
                ReceiverCompanyProfileStatusUpdate.processNotification(data);
                break;
            case "ENTITY_COMMENT_ADDED":
            case "GROUP_CHAT_COMMENT":
                ReceiverComment.processNotification(data);
                break;
            case "LIKE_ADDED":
                ReceiverPostLike.processNotification(data);
                break;
            case "LIKE_REMOVED":
                ReceiverPostUnlike.processNotification(data);
                break;
            // Membership and role cases call processNotificationOnRoleUpdated after their
            // receiver, so the receiver's update runs before any chat-deletion job is queued.
            case "MEMBER_ADDED":
                ReceiverNewGroupMemberAdded.processNotification(data, objectMapper, preferences);
                processNotificationOnRoleUpdated(data, tag);
                break;
            case "NEW_SUPERADMIN":
            case "NEW_ADMIN":
                ReceiverAdminRoleGrantedToMember.processNotification(data);
                // Unlike MEMBER_ADDED or ADMIN_REMOVED, this case marks the notification processed
                // right here, between the receiver and the role check.
                UtilitiesNotification.markNotificationAsProcessed(data);
                processNotificationOnRoleUpdated(data, tag);
                break;
            case "ADMIN_REMOVED":
            case "SUPERADMIN_REMOVED":
                ReceiverAdminRemovedInGroup.processNotification(data, objectMapper, preferences);
                processNotificationOnRoleUpdated(data, tag);
                break;
            case "MEMBER_LEFT":
                ReceiverGroupMemberLeft.processNotification(data);
                processNotificationOnRoleUpdated(data, tag);
                break;
            case "MEMBER_REMOVED":
                ReceiverGroupMemberRemoved.processNotification(data);
                // Marked processed here, after the receiver and before the role check, in the same
                // order as the admin-granted case.
                UtilitiesNotification.markNotificationAsProcessed(data);
                processNotificationOnRoleUpdated(data, tag);
                break;
            case "JOINED_GROUP_AS_GUEST":
            case "GROUP_CREATED":
                ReceiverGroupCreated.processNotification(data, objectMapper, preferences);
                break;
            case "FORM_ANSWER_UPDATED":
            case "FORM_ANSWER_SUBMITTED":
                ReceiverForm.processNotification(data, objectMapper, preferences);
                break;
            case "FORM_ANSWER_ARCHIVED":
            case "ASSIGNEE_REMOVED":
                ReceiverFormDeleted.processNotification(data);
                break;
            case "FORM_ADDED":
            case "FORM_EDITED":
                ReceiverNewFormReceived.processNotification(data, objectMapper, preferences);
                break;
            case "NEW_GROUP_IMAGE":
                ReceiverNewGroupImage.processNotification(data);
                break;
            case "NEW_USER_IMAGE":
                ReceiverNewUserProfileImage.processNotification(data);
                break;
            case "FORM_ARCHIVED":
                ReceiverFormArchived.processNotification(data);
                break;
            case "FORM_ANSWER_FORWARDED":
                ReceiverFormForwarded.processNotification(data);
                break;
            case "TRACKER_ADDED":
            case "TRACKER_EDITED":
                ReceiverTrackerAdded.processNotification(data);
                break;
            case "TRACKER_REMOVED":
                ReceiverTrackerRemoved.processNotification(data);
                break;
            case "MODULE_REMOVED":
            case "MODULE_ADDED":
                ReceiverModuleAddedOrRemoved.processNotification(data);
                break;
            case "BULK_FORM_ARCHIVED":
                ReceiverBulkFormDelete.processNotification(data);
                break;
            case "MEDIA_ADDED":
                ReceiverMediaAdded.processNotification(data);
                break;
            case "DIRECTORY_ADDED":
                ReceiverDirectoryAdded.processNotification(data);
                break;
            case "MEDIA_REMOVED":
                ReceiverMediaRemoved.processNotification(data);
                break;
            case "MEMBER_EDITED":
                ReceiverMemberEdited.processNotification(data);
                break;
            case "DIRECTORY_DELETED":
                ReceiverDirectoryDeleted.processNotification(data);
                break;
            case "TAG_ASSOCIATED_WITH_GROUP":
                ReceiverTagAssociated.processNotification(data);
                break;
            case "TAG_DISSOCIATED_FROM_GROUP":
                ReceiverTagDissociated.processNotification(data);
                break;
            case "TRACKER_STARTED":
            case "TRACKER_STOPPED":
                ReceiverOnDemandTracker.processNotification(data);
                break;
            case "USER_UPDATED":
                ReceiverUserUpdated.processNotification(data);
                break;
            case "NAVIGATION_NODE_CREATED":
            case "NAVIGATION_NODE_UPDATED":
                ReceiverNavigationNode.processNotification(data);
                break;
            // For NEW_ALARM the stored record has already had its data refreshed in digestData
            // before the alert is shown.
            case "NEW_ALARM":
            case "ALERT_RECEIVED":
                UtilitiesNotification.showAlertNotification(data);
                break;
            case "FORCED_UPDATE":
                // Opens the app's store page and marks the notification processed; no local data
                // is changed.
                UtilitiesNotification.openAppGooglePlayPage();
                UtilitiesNotification.markNotificationAsProcessed(data);
                break;
            case "POST_ADDED":
                ReceiverNewNewsPostAdded.processNotification(data);
                break;
            case "POST_DELETED":
                ReceiverPostDeleted.processNotification(data);
                break;
            case "USER_PROFILE_UPDATED":
                ReceiverUserProfileUpdated.processNotification(data);
                break;
            case "NAVIGATION_NODE_DELETED":
            case "FAVORITE_NAVIGATION_NODE_DELETED":
                DeleteNavigationNode.processNotification(data);
                break;
            // An unknown type is logged and marked processed, so it does not raise an error or
            // reach any receiver.
            default:
                Logger.d("UNKNOWN_TAG", tag);
                UtilitiesNotification.markNotificationAsProcessed(data);
                break;
        }
    }
    }

    /**
     * Parses the "data" JSON as a group member using the application-wide mapper, not the injected
     * one. A parse error is printed and leaves groupMember null, so no job is queued. For example,
     * a MEMBER_REMOVED for some other user parses fine, but the id comparison keeps it from
     * deleting this user's chats.
     */
    private static void processNotificationOnRoleUpdated(Bundle data, String tag) {
        String jsonInString = data.getString("data");
        ModelGroupMember groupMember = null;
        try {
            groupMember = ApplicationFile.getInstance().getObjectMapper().readValue(jsonInString, ModelGroupMember.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The member's user id is turned into a string and compared with the logged-in user's id
        // string; the job is queued only when the check passes, using the member's group id.
        if (It.isNotNull(groupMember) && It.isSame(groupMember.getUserId().toString(), ApplicationFile.getInstance().getPreferences().getLoggedInUserIdString())) {
           deleteAllGroupChatOnRoleUpdated(groupMember.getGroupId(), tag);
        }
    }

    /**
     * Deletion runs as a background job with the group id and the triggering type, so the job can
     * tell which role change caused it.
     */
    private static void deleteAllGroupChatOnRoleUpdated(UUID groupId, String TAG) {
        ApplicationFile.getInstance().getJobManager().addJobInBackground(new DeleteChatsOnRoleUpdateJob(groupId, TAG));
    }

    /**
     * Called when a GCM message is received
     *
     * @param message The GCM data from server
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Messages are ignored when no user is logged in, before anything is parsed or stored.
        if (ApplicationFile.getInstance().getPreferences().getLoggedInUserId() == null) {
            return;
        }
        if (ApplicationFile.getInstance() == null) {
            Log.d("Application File", "Application File is null");
            new ApplicationFile().onCreate();
        }

        // Firebase delivers the payload as a map of strings; copying it into a Bundle gives
        // digestData the same shape it gets from other callers, with every value a String.
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        // Passes the application context and the injected mapper and preferences; digestData is
        // static and synchronized, so only one notification is processed at a time across all
        // callers.
        digestData(bundle, getApplication(), objectMapper, preferences);
    }
}
