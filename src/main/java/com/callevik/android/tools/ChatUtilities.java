/*
 * Static helpers that move chats between the local database, the background job queue, analytics
 * and server replies. Outgoing chats are built by the attach methods, stored with their job id by
 * sendChat and queued as a SendChatJob, and each send records a CHAT_SEND analytics event. Server
 * replies go through handleServerChatResponse, which replaces a pending local chat with the
 * server's copy, or through saveChat and handleAssigneeResponse, which pass form chats to
 * processFormResponse. processFormResponse merges the server answer into the stored chat and
 * answer, saves both, updates the parent answer's child list and refreshes the group's
 * last-message preview. Shared state comes from the ApplicationFile singleton (job manager, object
 * mapper, preferences) and from static fields on ChatListFragment and ActivityChatScreen.
 */
package com.callevik.android.tools;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.Params;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.callevik.android.ActivityChatScreen;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Jobs.ChatStatusJob;
import com.callevik.android.Jobs.SendChatJob;
import com.callevik.android.R;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.analytics.events.AnalyticsEvent;
import com.callevik.android.analytics.events.Event;
import com.callevik.android.analytics.events.EventProperty;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.Action;
import com.callevik.android.models.AnswerIdentifier;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelComment;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelFormAnswerSummary;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.chat.ChatListFragment;
import com.callevik.android.ui.chat.ChatUtil;
import com.callevik.android.ui.chat.helper.CurrentChatScreenHelper;
import com.callevik.android.utils.code.It;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

public class ChatUtilities {
    /**
     * Stores the chat locally and queues a job that sends it to the server.
     * For form chats the total and uploaded media counts are set first.
     * @param modelChat - Chat to be sent to the server
     * @param isResend - Passed on to the send job
     */
    public static void sendChat(final ModelChat modelChat, boolean isResend) {
        // Taken from the application singleton, so every send queues into the one shared job
        // queue.
        JobManager jobManager = ApplicationFile.getInstance().getJobManager();
        // For media chats only the first attached item is marked queued, so a chat is expected to
        // carry its media at index 0.
        if (modelChat.isMediaTypeChat())
            modelChat.getMedia().get(0).setQueued(true);
        SendChatJob sendChatJob = null;
        // Form chats keep a JSON ModelFormAnswerSummary in their text. It is parsed here to find
        // the stored answer and form, so the send job can report upload progress against a known
        // total.
        if (modelChat.getType().equals("FORM")) {
            ModelFormAnswerSummary modelFormAnswerSummary = null;
            try {
                modelFormAnswerSummary = ApplicationFile.getInstance().getObjectMapper().readValue(modelChat.getText(), ModelFormAnswerSummary.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            ModelFormAnswer modelFormAnswer = ORMQueries.getModelFormAnswerWithId(modelFormAnswerSummary.getAnswerId());
            ModelForm modelForm = ORMQueries.getFormsWithId(modelFormAnswer.getFormId());
            // The media count uses the full stored answer when the chat has neither an action nor
            // a delta answer. Otherwise it counts only the delta answer, so a follow-up action
            // counts just the attachments it changes.
            HashMap <String,Object> attachmentsAnswerHashMap = modelChat.getAction()==null && modelChat.getDeltaAnswer()==null ?
                    (HashMap<String, Object>) modelFormAnswer.getAnswer() : (HashMap<String, Object>)modelChat.getDeltaAnswer();
            // Both counts walk the answer map against the form schema's "properties" map, and the
            // uploaded count uses the same map as the total.
            modelChat.setTotalMediaCount(modelFormAnswer.getMediaCountForFormAnswer(attachmentsAnswerHashMap, (HashMap<String, Object>) modelForm.getSchema().get("properties")));
            modelChat.setUploadedMediaCount(modelFormAnswer.uploadedMediaCount(attachmentsAnswerHashMap, (HashMap<String, Object>) modelForm.getSchema().get("properties")));
            sendChatJob = new SendChatJob(modelChat, isResend);
        } else {
            sendChatJob = new SendChatJob(modelChat, isResend);
        }

        try {
            // The job id is set before the upsert, so the stored row points at the job that will
            // send it.
            modelChat.setJobId(sendChatJob.getId());
            // A failure while storing the chat or refreshing notifications is printed and
            // swallowed, and the job below is still queued.
            ORMQueries.upsertModelChat(modelChat);
            UtilitiesNotification.updateGroupInfoAndInitGroupChatNotification(null, modelChat, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // sendChatJob is assigned on both branches above, so this check passes whenever execution
        // reaches it.
        if(It.isNotNull(sendChatJob))
            jobManager.addJobInBackground(sendChatJob);

        // Analytics is recorded right after queuing and does not wait for the server's answer.
        sendChatSendEvent(modelChat, ApplicationFile.getInstance().getPreferences(), ApplicationFile.getInstance().getAnalyticsManager());
        // Clears the parent chat held statically by ChatListFragment, so later chats do not
        // inherit it.
        ChatListFragment.setParentChat(null);
    }

    /**
     * Synchronized on the class, so two server replies for the same hash cannot both miss the
     * local row and insert duplicates. When localChat is null it is looked up by the server chat's
     * hash. A found local copy is deleted, then rewritten under the server's chat id by the upsert
     * below.
     */
    public static synchronized void handleServerChatResponse(final Bundle bundle, @Nullable ModelChat localChat,
                                                final @NonNull ModelChat serverChat, boolean self) throws SQLException {
        if(It.isNull(localChat)) {
            /* Look up the local chat by the server chat's hash */
            try {
                // A lookup that throws IllegalArgumentException is only logged at debug level.
                // localChat then stays null and the server chat is treated as new.
                localChat = ORMQueries.getChatWithHash(serverChat.getHash());
            } catch (IllegalArgumentException e) {
                Log.d(ModelChat.class.getSimpleName(), e.getLocalizedMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When a pending local chat exists, delete() runs first. setChatId below then gives the
        // same object the server id, and upsertModelChat writes it back with status SENT.
        if(It.isNotNull(localChat)) {
            localChat.delete();
        } else {
            // Only when self is true does a chat with no local copy get a local timestamp, a
            // normalised sender phone, an unseen flag and a broadcast status job. Otherwise it is
            // stored as received.
            if (self) {
                Preferences preferences = ApplicationFile.getInstance().getPreferences();
                Long timeStamp = System.currentTimeMillis();
                String formattedNumber = UtilitiesApplication.getInternationalFormattedNumber(serverChat.getSenderPhone());
                if (formattedNumber != null)
                    serverChat.setSenderPhone(formattedNumber);
                serverChat.setLocalTimestamp(timeStamp);
                // canShowChatNotification is asked for the chat's group. When it answers false,
                // the chat is not marked unseen, and broadcast chats are reported as SEEN instead
                // of DELIVERED.
                boolean cannotShowNotification = It.isFalse(CurrentChatScreenHelper.getInstance().canShowChatNotification(serverChat.getGroupId().toString(),null));
                // The chat is marked unseen only when a notification may be shown and the
                // logged-in user did not send it.
                if (!cannotShowNotification && It.isFalse(ChatUtil.isMyChat(serverChat, preferences.getLoggedInUserId())))
                    serverChat.setUnseen(true);
                // Broadcast chats sent by someone else send the server a status job (priority 1):
                // SEEN when notifications are blocked for the group, DELIVERED otherwise.
                if(serverChat.getMode()!=null && serverChat.getMode().equals("BROADCAST")){
                    if(!serverChat.fromSelf()){
                        if (cannotShowNotification)
                            ApplicationFile.getInstance().getJobManager().addJobInBackground(new ChatStatusJob(new Params(1),
                                    serverChat.getChatId(), serverChat.getGroupId(), "SEEN"));
                        else
                            ApplicationFile.getInstance().getJobManager().addJobInBackground(new ChatStatusJob(new Params(1),
                                    serverChat.getChatId(), serverChat.getGroupId(), "DELIVERED"));
                    }
                }
            }
            localChat = serverChat;
        }
        localChat.setChatId(serverChat.getChatId());
        localChat.setStatus("SENT");
        // A poll is kept on the local object, and only its id is taken from the server copy so it
        // matches the server's record.
        if (localChat.getPoll() != null && serverChat.getPoll() != null)
            localChat.getPoll().setPollId(serverChat.getPoll().getPollId());
        ORMQueries.upsertModelChat(localChat);
        // The last argument is true only when the chat came from someone other than the logged-in
        // user, so the user's own chats do not set off a notification.
        UtilitiesNotification.updateGroupInfoAndInitGroupChatNotification(bundle, localChat, localChat.getFromUserId().
                equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserId()) ? false : true);
        // The group row is reloaded from the database so the preview update works on the stored
        // group, and it is skipped when the group is not stored locally.
        ModelGroup group = ORMQueries.getGroupById(localChat.getGroupId());
        if (It.isNotNull(group))
            ChatUtilities.updateGroupLastMessageInfo(localChat, group);
    }

    /**
     * Handles a server reply for a form chat. It finds the stored chat and answer that the reply
     * belongs to, prefers them over the incoming objects, and hands everything to
     * processFormResponse. modelFormAnswer must be non-null, because its action buttons are read
     * before anything else.
     */
    public static void saveChat(final ModelChat locUnsentChat, ModelFormAnswer modelFormAnswer, boolean isResend){
        if(It.isNotNull(locUnsentChat) && UtilitiesArray.notBlank(modelFormAnswer.getActionButtons()))
            locUnsentChat.setActions(modelFormAnswer.getActionButtons());
        try {
            ModelChat modelChatLocal = null;
            ModelFormAnswer modelFormAnswerTemp = null;
            // Without a hash, the stored chat is found by the chat id, and the answer by that same
            // chat's id. Answers are keyed by the id of the chat that carries them.
            if(locUnsentChat.getHash()==null) {
                modelChatLocal = ORMQueries.getChatWithId(locUnsentChat.getChatId());
                if(It.isNotNull(modelChatLocal)) {
                    modelFormAnswerTemp = ORMQueries.getModelFormAnswerWithId(modelChatLocal.getChatId());
                }
            }
            else{
                // With a hash, the hash is parsed as a UUID and used as both the chat id and the
                // answer id. A non-UUID hash makes UUID.fromString throw IllegalArgumentException,
                // which is not caught here.
                modelChatLocal = ORMQueries.getChatWithId(UUID.fromString(locUnsentChat.getHash()));
                modelFormAnswerTemp = ORMQueries.getModelFormAnswerWithId(UUID.fromString(locUnsentChat.getHash()));
            }

            if(modelChatLocal != null){
                modelChatLocal.setStatus("SENT");
            }

            if (locUnsentChat.getSenderPhone() != null) {
                String formattedNumber = UtilitiesApplication.getInternationalFormattedNumber(locUnsentChat.getSenderPhone());
                if (formattedNumber != null)
                    locUnsentChat.setSenderPhone(formattedNumber);
            }

            // Example: if a stored answer exists, it receives the incoming answer map and is
            // passed as the local answer. If none is stored, the incoming answer is used for both
            // the local and the incoming argument.
            ModelFormAnswer modelFormAnswerLocal = modelFormAnswerTemp != null ? modelFormAnswerTemp : modelFormAnswer;
            // The cast requires the incoming answer map to be a LinkedHashMap, otherwise a
            // ClassCastException escapes this method.
            modelFormAnswerLocal.setAnswer((LinkedHashMap<String, Object>) modelFormAnswer.getAnswer());
            modelChatLocal = modelChatLocal != null ? modelChatLocal : locUnsentChat;

            // Uses the same unseen rule as handleServerChatResponse: the chat is marked unseen
            // only when notifications may be shown for its group and the sender is not the
            // logged-in user.
            if (!It.isFalse(CurrentChatScreenHelper.getInstance().canShowChatNotification(locUnsentChat.getGroupId().toString(),null))
                    && It.isFalse(ChatUtil.isMyChat(locUnsentChat, ApplicationFile.getInstance().getPreferences().getLoggedInUserId())))
                locUnsentChat.setUnseen(true);
            processFormResponse(locUnsentChat, modelChatLocal, modelFormAnswerLocal, modelFormAnswer, isResend);

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the CHAT_SEND analytics properties. User details come from preferences, and chat
     * fields are added only when non-null.
     */
    private static void sendChatSendEvent(ModelChat modelChat, Preferences preferences, AnalyticsManager analyticsManager) {
        EventProperty.Builder builder = new EventProperty.Builder();
        // A missing logged-in user id makes toString throw, and that is ignored so the event is
        // still sent without a user id.
        try {
            builder.id(preferences.getLoggedInUserId().toString());
        } catch (Exception ignore) {
            // ignore..
        }
        builder.name(preferences.getLoggedInUserName())
                .email(preferences.getLoggedInUserEmail());
        if (It.isNotNull(modelChat)) {
            // builder.id is called a second time here, so a chat with an id passes the chat id to
            // the builder after the user id.
            if (It.isNotNull(modelChat.getChatId()))
                builder.id(modelChat.getChatId().toString());
            if (It.isNotNull(modelChat.getHash()))
                builder.hashId(modelChat.getHash());
            if (It.isNotNull(modelChat.getFromUserId()))
                builder.fromUserId(modelChat.getFromUserId().toString());
            if (It.isNotNull(modelChat.getToUserId()))
                builder.toUserId(modelChat.getToUserId().toString());
            if (It.isNotNull(modelChat.getSenderName()))
                builder.fromUserName(modelChat.getSenderName());
            if (It.isNotNull(modelChat.getGroupId()))
                builder.toGroupId(modelChat.getGroupId().toString());
            if (It.isNotNull(modelChat.getType()))
                builder.type(modelChat.getType());
            if (It.isNotNull(modelChat.getMode()))
                builder.mode(modelChat.getMode());
        }
        HashMap<String, Object> properties = builder.build();
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(Event.CHAT_SEND, properties);
        analyticsManager.trackEvent(analyticsEvent);
    }

    /**
     * Does nothing unless both arguments are non-null. It stores a preview line built from the
     * chat and its sender label, together with the chat's local timestamp, and writes the group
     * with createOrUpdate.
     */
    public static void updateGroupLastMessageInfo(ModelChat modelChat, ModelGroup group) {
        if (group != null && modelChat != null) {
            try {
                // The sender label comes from getUserName, so the logged-in user's own chats show
                // the "you" string instead of a name.
                String content = UtilitiesString.cellContentInfo(modelChat, group, getUserName(modelChat.getFromUserId(), modelChat.getSenderPhone(), modelChat.getSenderName()));
                group.setLastReceivedMessage(content);
                group.setLatestMessageTimeStamp(modelChat.getLocalTimestamp());
                ORMQueries.getGroupDao().createOrUpdate(group);
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Picks a display label for a sender. The order is: the "you" string for the logged-in user's
     * id or phone, then a non-empty name, then a non-empty phone, else the "unknown" string. It
     * returns "" when no application context is available or when any step throws.
     */
    public static String getUserName(UUID uuid, String phoneNumber, String name) {
        String username = "";
        try {
            Context context = ApplicationFile.getInstance().getApplicationContext();
            if(context == null)
                return username;
            // Without a uuid only the phone can identify the logged-in user. Example: uuid null,
            // phone equal to the stored login phone gives "you" even when a name is given.
            if (uuid == null) {
                // The last two branches both give "unknown", so any input that reaches them ends
                // with the same label.
                if (phoneNumber != null && phoneNumber.equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserPhone()))
                    username = context.getString(R.string.you);
                else  if(It.isNotEmpty(name))
                    username = name;
                else if (It.isNotEmpty(phoneNumber))
                    username = phoneNumber;
                else if(uuid==null && phoneNumber == null && name == null )
                    username = context.getString(R.string.unknown);
                else
                    username = context.getString(R.string.unknown);
            } else {
                // With a uuid, a match on the logged-in user's id wins first. A different uuid can
                // still give "you" through a phone match on the next line.
                if (uuid.equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserId()))
                    username = context.getString(R.string.you);
                else if (phoneNumber != null && phoneNumber.equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserPhone()))
                    username = context.getString(R.string.you);
                else if(It.isNotEmpty(name))
                    username = name;
                else if (It.isNotEmpty(phoneNumber))
                    username = phoneNumber;
                else if(uuid==null && phoneNumber == null && name == null )
                    username = context.getString(R.string.unknown);
                else
                    username = context.getString(R.string.unknown);
            }
        }catch (Exception e){e.printStackTrace();}
        return username;
    }

    /**
     * Same resolution order as the overload above, but uses the caller's context, so it can run
     * where the application context is not reachable. It returns "" when that context is null.
     */
    public static String getUserName(UUID uuid, String phoneNumber, String name, Context context) {
        String username = "";
        if(context == null)
            return username;

        try{
            if (uuid == null) {
                if (phoneNumber != null && phoneNumber.equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserPhone()))
                    username = context.getString(R.string.you);
                else  if(It.isNotEmpty(name))
                    username = name;
                else if (It.isNotEmpty(phoneNumber))
                    username = phoneNumber;
                else if(uuid==null && phoneNumber == null && name == null )
                    username = context.getString(R.string.unknown);
                else
                    username = context.getString(R.string.unknown);
            } else {
                if (uuid.equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserId()))
                    username = context.getString(R.string.you);
                else if (phoneNumber != null && phoneNumber.equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserPhone()))
                    username = context.getString(R.string.you);
                else if(It.isNotEmpty(name))
                    username = name;
                else if (It.isNotEmpty(phoneNumber))
                    username = phoneNumber;
                else if(uuid==null && phoneNumber == null && name == null )
                    username = context.getString(R.string.unknown);
                else
                    username = context.getString(R.string.unknown);
            }
        }catch (Exception e){e.printStackTrace();}
        return username;
    }

    /**
     * Convenience overload that treats the reply as not being a resend.
     */
    public static void processFormResponse(ModelChat modelChat, ModelChat modelChatLocalStoreage, ModelFormAnswer modelFormAnswerLocalStoreage, ModelFormAnswer modelFormAnswer) throws SQLException, IOException {
        processFormResponse(modelChat,modelChatLocalStoreage,modelFormAnswerLocalStoreage,modelFormAnswer,false);
    }

    /**
     * Merges a server form reply into local storage. modelChat and modelFormAnswer hold the
     * server's data, and the two LocalStoreage arguments hold what is stored on the device. The
     * answer argument must be non-null, because its id is read at the end on both branches.
     * modelChat's text must parse as a ModelFormAnswerSummary, or an IOException is thrown to the
     * caller.
     */
    public static void processFormResponse(ModelChat modelChat, ModelChat modelChatLocalStoreage, ModelFormAnswer modelFormAnswerLocalStoreage, ModelFormAnswer modelFormAnswer, boolean isResend) throws SQLException, IOException {
        Log.e("processFormResponse","processFormResponse");
        ModelFormAnswerSummary modelFormAnswerSummary = ApplicationFile.getInstance().getObjectMapper().readValue(modelChat.getText(), ModelFormAnswerSummary.class);

        // The group is loaded before any changes, so the preview update at the end has it even
        // when the chat's id is replaced in between.
        ModelGroup group = ORMQueries.getGroupById(modelChat.getGroupId());
        if (UtilitiesArray.notBlank(modelFormAnswer.getActionButtons()))
            modelChat.setActions(modelFormAnswer.getActionButtons());

        if (modelFormAnswer.getName() != null)
            modelFormAnswerLocalStoreage.setName(modelFormAnswer.getName());

        // A created-on timestamp of 0 counts as absent, so the stored value is kept.
        if (modelFormAnswer.getCreatedOnTimeStamp() != 0)
            modelFormAnswerLocalStoreage.setCreatedOnTimeStamp(modelFormAnswer.getCreatedOnTimeStamp());

        if (modelFormAnswer.getCreatedByName() != null)
            modelFormAnswerLocalStoreage.setCreatedByName(modelFormAnswer.getCreatedByName());

        if (modelFormAnswer.getPriority() != null)
            modelFormAnswerLocalStoreage.setPriority(modelFormAnswer.getPriority());

        if (modelFormAnswer.getStatus() != null)
            modelFormAnswerLocalStoreage.setStatus(modelFormAnswer.getStatus());


        // Runs only when a stored chat exists. It copies the server's fields onto the stored chat
        // and answer, which the branch at the end then saves in place of the server objects.
        if (modelChatLocalStoreage != null) {
            Log.e("modelChatLocal != null","modelChatLocal != null");
            ModelFormAnswerSummary modelFormAnswerSummaryTemp = null;
            try {
                // The old summary is parsed before the text is overwritten on the next line,
                // because the multimedia step below needs the old local file data.
                modelFormAnswerSummaryTemp = ApplicationFile.getInstance().getObjectMapper().readValue(modelChatLocalStoreage.getText(), ModelFormAnswerSummary.class);
                modelFormAnswerLocalStoreage.setStatus(modelFormAnswer.getStatus());
            } catch (IOException e) {
                e.printStackTrace();
            }
            modelChatLocalStoreage.setText(modelChat.getText());
            // Example: the first field is multimedia, the server summary has no local file data
            // and the old summary holds local URI u and progress p. The new summary gets u and p
            // and is written back as the stored text, so an upload in progress keeps its local
            // file. Any failure here is printed, and the text set just above stays in place.
            if(modelFormAnswerSummary.getFirstFieldType()!=null && modelFormAnswerSummary.getFirstFieldType().equals("multimedia")) {
                try {
                    MediaAnswer mediaAnswer = ApplicationFile.getInstance().getObjectMapper().convertValue(modelFormAnswerSummary.getFirstFieldValue(), MediaAnswer.class);
                    MediaAnswer mediaAnswerNew = ApplicationFile.getInstance().getObjectMapper().convertValue(modelFormAnswerSummaryTemp.getFirstFieldValue(), MediaAnswer.class);
                    mediaAnswer.setLocalUri(mediaAnswerNew.getLocalUri());
                    mediaAnswer.setProgress(mediaAnswerNew.getProgress());
                    modelFormAnswerSummary.setFirstFieldValue(mediaAnswer);
                    String modelFormAnswerSummaryText = null;
                    try {
                        modelFormAnswerSummaryText = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelFormAnswerSummary);
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                    modelChatLocalStoreage.setText(modelFormAnswerSummaryText);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            modelChatLocalStoreage.setStatus("SENT");
            modelChatLocalStoreage.setRecipients(modelChat.getRecipients());
            if(UtilitiesArray.notBlank(modelFormAnswer.getActionButtons()))
                modelChatLocalStoreage.setActions(modelFormAnswer.getActionButtons());

            // If no row exists yet under the server's chat id, the stored row under the old id is
            // deleted. Its answer is deleted only when a row was actually removed, and both are
            // written again under the new ids by the upserts at the end.
            if (ORMQueries.getChatWithId(modelChat.getChatId()) == null) {
                Log.e("modelChatLocal.delete()", "modelChatLocal.delete()");
                int modelChatDelete= 0;
                try {
                    modelChatDelete = ORMQueries.getChatDao().delete(modelChatLocalStoreage);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                Log.e("modelchatdelete",""+modelChatDelete);
                Log.e("modelchat id",""+modelChatLocalStoreage.getChatId().toString());
                Log.e("answer id",""+modelFormAnswerLocalStoreage.getAnswerId().toString());
                if (modelChatDelete > 0)
                    modelFormAnswerLocalStoreage.delete();
            }
            modelChatLocalStoreage.setActions(modelChat.getActions());
            modelChatLocalStoreage.setChatId(modelChat.getChatId());
            modelFormAnswerLocalStoreage.setParentAnswerIdentifier(modelFormAnswer.getParentAnswerIdentifier());
            modelFormAnswerLocalStoreage.setChildAnswerIdentifiers(modelFormAnswer.getChildAnswerIdentifiers());
            /*
             * Check if the current logged in user is assigned to the first action.
             */
            if (It.isNotEmptyList(modelChatLocalStoreage.getActions())) {
                // The loop always breaks after its first element, so only the first action decides
                // whether the chat is assigned to the logged-in user.
                for (Action action : modelChatLocalStoreage.getActions()) {
                    if (action.getUserIds() != null && action.getUserIds().contains(ApplicationFile.getInstance().getPreferences().getLoggedInUserId())) {
                        modelChatLocalStoreage.setAssignedToMe(true);
                        modelChat.setAssignedToMe(true);
                    }
                    break;
                }
                // Workflow status depends only on whether any action remains: "In Progress" with
                // actions, "Completed" without. It is set on both the server and the stored chat
                // so the caller and the database agree.
                modelChatLocalStoreage.setWorkFlowStatus("In Progress");
                modelChat.setWorkFlowStatus("In Progress");
            } else {
                modelChatLocalStoreage.setWorkFlowStatus("Completed");
                modelChat.setWorkFlowStatus("Completed");
            }
            /*
             * Check if task status is available, then update to db and send to UI.
             */
            if (modelFormAnswer.getAnswer() != null && modelFormAnswer.getAnswer().get("$task_status") != null) {
                // The "$task_status" entry of the server answer is cast to String, so a value of
                // another type throws ClassCastException.
                String taskStatus = (String) modelFormAnswer.getAnswer().get("$task_status");
                if (It.isNotNull(taskStatus)) {
                    modelChat.setTaskStatus(taskStatus);
                    // Update db task status
                    modelChatLocalStoreage.setTaskStatus(taskStatus);
                }
            }
            /*
             * Check if TaskId is not null then update TaskId
             */


            UUID taskId = modelFormAnswer.getTaskId();
            // A task id is copied only when the server sends one, so an existing stored task id is
            // never cleared here.
            if (taskId != null) {
                modelChatLocalStoreage.setTaskId(taskId);
                modelFormAnswerLocalStoreage.setTaskId(taskId);
                modelChat.setTaskId(taskId);
            }
            /*
             * Check if any assignees assigned to this chat.
             */

            modelChat.setCurrentAssignees(modelFormAnswer.getCurrentAssignees());
            // Assignees are always copied, including a null list. The assigned flag is only ever
            // set to true here, never reset, so an assignment found from the first action stays.
            ArrayList<UUID> assignees = modelFormAnswer.getCurrentAssignees();
            modelFormAnswerLocalStoreage.setCurrentAssignees(assignees);
            modelChatLocalStoreage.setCurrentAssignees(assignees);
            if(It.isNotEmptyList(assignees)) {
                for (int i = 0; i < assignees.size(); i++) {
                    if (assignees.get(i).equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserId())) {
                        modelChatLocalStoreage.setAssignedToMe(true);
                        modelChat.setAssignedToMe(true);
                        break;
                    }
                }
            }

            // The stored answer takes the server's answer id, so the upsert below writes it under
            // the server id.
            modelFormAnswerLocalStoreage.setAnswerId(modelFormAnswer.getAnswerId());
            modelFormAnswerLocalStoreage.setCreatedBy(modelFormAnswer.getCreatedBy());
            modelFormAnswerLocalStoreage.setDisableDelete(modelFormAnswer.isDisableDelete());
        }

        // Each linked summary's answer id is looked up as a chat id. Linked chats found locally
        // are flagged and saved with the same resend flag.
        if (modelFormAnswerSummary.getLinkedFormAnswerSummaries() != null) {
            Log.e("LinkedSummariesnotnull", "LinkedSummariesnotnull");
            for (ModelFormAnswerSummary answerSummary : modelFormAnswerSummary.getLinkedFormAnswerSummaries()) {
                ModelChat linkedModelChat = ORMQueries.getChatWithId(answerSummary.getAnswerId());
                if (linkedModelChat != null) {
                    linkedModelChat.setLinked(true);
                    ORMQueries.upsertModelChat(linkedModelChat, isResend );
                }
            }
        }

        // With a stored chat, the merged stored objects are saved. Without one, the server objects
        // are saved as they are. The parent answer is updated from the local-storage answer in
        // both cases, so that argument must never be null.
        if (modelChatLocalStoreage != null) {
            ORMQueries.upsertModelFormAnswer(modelFormAnswerLocalStoreage);
            ORMQueries.upsertModelChat(modelChatLocalStoreage,isResend);
            updateParentModelFormAnswerIfExist(modelFormAnswerLocalStoreage, modelFormAnswerLocalStoreage.getAnswerId(), modelChatLocalStoreage.getChatId());
            updateGroupLastMessageInfo(modelChatLocalStoreage, group);
        } else {
            ORMQueries.upsertModelFormAnswer(modelFormAnswer);
            ORMQueries.upsertModelChat(modelChat, isResend);
            updateParentModelFormAnswerIfExist(modelFormAnswerLocalStoreage, modelFormAnswerLocalStoreage.getAnswerId(), modelChat.getChatId());
            updateGroupLastMessageInfo(modelChat, group);
        }
    }

    /**
     * Records a child answer on its parent answer. If the parent already lists the child's old id,
     * that entry is changed to the new id. Otherwise a new entry is appended. The new id is chatId
     * when given, else responseId.
     */
    public static void updateParentModelFormAnswerIfExist(ModelFormAnswer modelFormAnswer, @NonNull UUID responseId, @Nullable UUID chatId) {
        if(modelFormAnswer!=null && modelFormAnswer.getAnswerId()!=null) {
            if (modelFormAnswer.getParentAnswerIdentifier() != null && modelFormAnswer.getParentAnswerIdentifier().getFormAnswerId() != null) {
                ModelFormAnswer parentModelFormAnswer = ORMQueries.getModelFormAnswerWithId(modelFormAnswer.getParentAnswerIdentifier().getFormAnswerId());
                if (parentModelFormAnswer != null) {
                    ArrayList<AnswerIdentifier> childAnswerIdentifiers = parentModelFormAnswer.getChildAnswerIdentifiers();
                    // A parent with no children gets a new list, which is then saved through the
                    // append branch below.
                    if (It.isEmptyList(childAnswerIdentifiers))
                        childAnswerIdentifiers = new ArrayList<>();
                    boolean isResAlreadyPresent = false;
                    for (AnswerIdentifier answerIdentifier : childAnswerIdentifiers) {
                        // Example: child answer id A, parent children [A] and chatId C make the
                        // list [C]. With chatId null and responseId A, the entry keeps A and the
                        // parent is still saved.
                        if (answerIdentifier.getFormAnswerId() != null && answerIdentifier.getFormAnswerId().equals(modelFormAnswer.getAnswerId())) {
                            answerIdentifier.setFormAnswerId(chatId != null ? chatId : responseId);
                            ORMQueries.upsertModelFormAnswer(parentModelFormAnswer);
                            isResAlreadyPresent = true;
                            break;
                        }
                    }
                    if (It.isFalse(isResAlreadyPresent)) {
                        // The appended entry also carries the child's group and form ids taken
                        // from the child answer.
                        childAnswerIdentifiers.add(new AnswerIdentifier(chatId != null ? chatId : responseId, modelFormAnswer.getGroupId(), modelFormAnswer.getFormId()));
                        parentModelFormAnswer.setChildAnswerIdentifiers(childAnswerIdentifiers);
                        ORMQueries.upsertModelFormAnswer(parentModelFormAnswer);
                    }
                }
            }
        }
    }

    /**
     * Wraps one media item in a new group chat with a random id from the logged-in user. The
     * caption becomes the text, and the chat is sent through sendChat as a first send.
     */
    public static void attachMedia(ModelGroup group, MediaAnswer mediaAnswer, String chatType) {
        ModelChat modelChat = ModelChat.getNewGroupModelChat(UUID.randomUUID(), ApplicationFile.getInstance().getPreferences().getLoggedInUserId(), group.getGroupId(), "", chatType);
        modelChat.setText(mediaAnswer.getCaption());
        ArrayList<MediaAnswer> mediaAnswers = new ArrayList<>();
        mediaAnswers.add(mediaAnswer);
        modelChat.setMedia(mediaAnswers);
        sendChat(modelChat, false);
    }

    /**
     * Returns without sending when group is null. Mode and parent chat are read from static fields
     * on ActivityChatScreen and ChatListFragment, so they reflect the chat screen's current state.
     */
    public static void attachImage(ModelGroup group, MediaAnswer mediaAnswer, String chatType, ArrayList<UUID> recipients) {

        ModelChat modelChat = null;
        if (group != null) {
            modelChat = ModelChat.getNewGroupModelChat(UUID.randomUUID(),
                    ApplicationFile.getInstance().getPreferences().getLoggedInUserId(),
                    group.getGroupId(), "", chatType);

        }
        if (modelChat == null)
            return;
        modelChat.setText(mediaAnswer.getCaption());
        ArrayList<MediaAnswer> mediaAnswers = new ArrayList<>();
        mediaAnswers.add(mediaAnswer);
        modelChat.setMedia(mediaAnswers);
        modelChat.setRecipients(recipients);
        modelChat.setMode(ActivityChatScreen.chatMode);
        modelChat.setParentChat(ChatListFragment.getParentChat());
        // Sent through ChatListFragment.sendChatToServer rather than sendChat, unlike the other
        // attach methods.
        ChatListFragment.sendChatToServer(modelChat);
    }

    /**
     * One-to-one variant: the chat is addressed to the receiver's user id, carries the company id,
     * and always uses mode "CHAT".
     */
    public static void attachImage(ModelContact receiver, MediaAnswer mediaAnswer, String chatType, String companyId) {
        ModelChat modelChat = ModelChat.getNewOneToOneModelChat(UUID.randomUUID(), "", receiver.getUserId(), ApplicationFile.getInstance().getPreferences().getLoggedInUserId(), chatType);
        modelChat.setCompanyId(companyId);
        modelChat.setText(mediaAnswer.getCaption());
        ArrayList<MediaAnswer> mediaAnswers = new ArrayList<>();
        mediaAnswers.add(mediaAnswer);
        modelChat.setMedia(mediaAnswers);
        modelChat.setMode("CHAT");
        modelChat.setParentChat(ChatListFragment.getParentChat());

        sendChat(modelChat, false);
    }

    /**
     * Returns true for any text with a non-whitespace character. For blank text it shows a toast
     * and returns false. text must be non-null.
     */
    public static boolean validateChatText(String text) {
        if (!text.trim().equals(""))
            return true;
        else {
            UtilitiesView.showToastWithId(R.string.please_enter_some_text_in_field);
            return false;
        }
    }

    /**
     * Reads a server reply map with "formAnswer", "groupChat" and optional "comments" entries. The
     * stored answer is found by the local chat's id. The reply is merged through
     * processFormResponse, with the stored chat and answer as local storage and the server answer
     * as incoming. The server chat object is returned after processFormResponse has set its
     * assignee and workflow fields.
     */
    public static ModelChat handleAssigneeResponse(SPResult result, ModelChat chatLocal) {
        HashMap chatReceivedMap = (HashMap) result.getResponse();
        ModelFormAnswer modelFormAnswerFromServer = ApplicationFile.getInstance().getObjectMapper().convertValue(chatReceivedMap.get("formAnswer"), ModelFormAnswer.class);
        ModelFormAnswer modelFormAnswer = ORMQueries.getModelFormAnswerWithId(chatLocal.getChatId());
        ModelChat modelChat = ApplicationFile.getInstance().getObjectMapper().convertValue(chatReceivedMap.get("groupChat"), ModelChat.class);
        // The local chat is marked SENT before merging. Exceptions from the merge are printed, and
        // the comments are still processed.
        chatLocal.setStatus("SENT");
        try {
            processFormResponse(modelChat, chatLocal, modelFormAnswer, modelFormAnswerFromServer);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (chatReceivedMap.get("comments") != null) {
            Log.e("comments!=null","comments!=null");
            // The comment list is converted with a typed collection so each element becomes a
            // ModelComment rather than a raw map.
            List<ModelComment> comments = (List<ModelComment>) ApplicationFile.getInstance().getObjectMapper().convertValue(chatReceivedMap.get("comments"), ApplicationFile.getInstance().getObjectMapper().getTypeFactory().constructCollectionType(List.class, ModelComment.class));
            if (It.isNotEmptyList(comments)) {
                for (int i = 0; i < comments.size(); i++) {
                    ModelComment modelComment = comments.get(i);
                    modelComment.setStatus("SENT");
                    modelComment.setChatId(chatLocal.getChatId());
                    // Each comment is attached to the local chat's id as SENT. The second flag is
                    // true for every comment except the last one in the list.
                    ModelComment.upsert(modelComment, i == comments.size() - 1 ? false : true, true);
                }
            }
        }
        return modelChat;
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    @Deprecated
    public static void handleWebHookResponses(HashMap chatReceivedMap, ModelChat modelChat) throws IOException {
    }
}
