/*
 * Handles an inline reply typed into a chat notification. It reads the reply text from the
 * RemoteInput results, finds the sender contact from the chat in the intent extras, clears that
 * contact's unread count and marks its unseen chats as seen. It then builds a new outgoing text
 * chat and queues it for sending. The three fields carry state from onReceive into
 * createUserModelChatObject and sendChatToUser, so those methods rely on onReceive having set name
 * and bundleModelContact first.
 */
package com.callevik.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.RemoteInput;

import com.birbit.android.jobqueue.JobManager;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventAlertUpdateChatCount;
import com.callevik.android.Events.NewServerChatEvent;
import com.callevik.android.Jobs.SendChatJob;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelContact;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.ui.alerts.AlertsEventBus;
import com.callevik.android.ui.chat.ChatListFragment;
import com.callevik.android.utils.code.It;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

public class ReplyToContactReceiver extends BroadcastReceiver {

    CharSequence name;
    ModelChat bundleModelChat = null;
    ModelContact bundleModelContact = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle extras = intent.getExtras();
        // Defaults to 0 when the extra is absent. The id is used only at the end, to close the
        // notification.
        int notificationId = intent.getIntExtra("notificationId", 0);
        // Null when the intent carries no RemoteInput results; then nothing is sent and only the
        // notification is closed.
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        if (remoteInput != null){

            // Kept in a field because createUserModelChatObject reads it later as the body of the
            // outgoing message.
            name = remoteInput.getCharSequence("notification_reply");

            try {
                if (extras != null) {
                    bundleModelChat = (ModelChat)extras.get("modelChat");
                }
                if (bundleModelChat != null){
                    // The contact is the sender of the incoming chat, found by the chat's
                    // from-user id.
                    bundleModelContact = ORMQueries.getFriendByUserId(bundleModelChat.getFromUserId());
                }
                if (bundleModelContact != null){
                    // The unread count is reset and saved before the contact is posted on
                    // EventBus, so subscribers receive the updated object.
                    bundleModelContact.setUnReadMessageCount(0);
                    ORMQueries.getModelContactDao(context).update(bundleModelContact);
                    EventBus.getDefault().post(bundleModelContact);
                    EventBus.getDefault().post(new NewServerChatEvent(bundleModelChat));
                }
                // Posted even when no contact was found, so the alert chat count is refreshed
                // either way.
                AlertsEventBus.getInstance().post(new EventAlertUpdateChatCount());
                List<ModelChat> arrayUnseen = ORMQueries.getLatestUnseenModelChatsOf(context, bundleModelContact);
                if(It.isNotEmptyList(arrayUnseen)){
                    for (ModelChat chat:arrayUnseen){
                        chat.setUnseen(false);
                        // The field is reassigned to each chat in turn, so after the loop it holds
                        // the last unseen chat in list order.
                        bundleModelChat = chat;
                        ORMQueries.getChatDao().update(bundleModelChat);
                    }
                } else if (bundleModelChat != null){
                    // Fallback when the query finds no unseen chats: only the chat from the extras
                    // is marked seen.
                    bundleModelChat.setUnseen(false);
                    ORMQueries.getChatDao().update(bundleModelChat);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This runs whenever a contact was found, even when a later lookup above threw,
            // because the catch only logs.
            if (bundleModelContact != null) {
                // Replaces the incoming chat held in the field with the outgoing reply. "TEXT" is
                // the chat type passed to the model factory.
                bundleModelChat = createUserModelChatObject("TEXT");
                this.sendChatToUser(bundleModelChat,true);
            }
        }

        // Runs whether or not reply text was present.
        UtilitiesNotification.closeNotificationWithId(notificationId);

    }

    /**
     * Builds a one-to-one chat with a random UUID and the trimmed reply text. The contact is the
     * recipient and the logged-in user the sender. It also sets the company id, mode "CHAT" and
     * the parent chat that ChatListFragment currently holds.
     */
    public ModelChat createUserModelChatObject(String chatType){
        ModelChat chat = ModelChat.getNewOneToOneModelChat(UUID.randomUUID(), name.toString().trim(), bundleModelContact.getUserId(), ApplicationFile.getInstance().getPreferences().getLoggedInUserId(), chatType);
        chat.setCompanyId(ApplicationFile.getInstance().getPreferences().getCompanyId());
        chat.setMode("CHAT");
        // The parent chat is a static value, and sendChatToUser resets it to null after queuing
        // the job.
        chat.setParentChat(ChatListFragment.getParentChat());
        return chat;
    }

    /**
     * Sets the contact's latest-message timestamp and preview from the new chat, then saves the
     * contact and the chat locally. The SendChatJob is created first but is added only after the
     * local writes. It is added even if one of those writes threw SQLException, because that catch
     * only logs.
     */
    public void sendChatToUser(ModelChat modelChat, boolean notify){
        JobManager jobManager = ApplicationFile.getInstance().getJobManager();
        SendChatJob chatJob = new SendChatJob(modelChat, notify);
        bundleModelContact.setLatestMessageTimeStamp(modelChat.getLocalTimestamp());
        // The preview is built as HTML from the chat and contact, then turned into single-line
        // plain text to store as the last received message.
        String htmlString = UtilitiesString.cellContentInfo(modelChat, bundleModelContact);
        bundleModelContact.setLastReceivedMessage(UtilitiesString.htmlToTextWithoutNewLine(htmlString).toString());
        try {
            SPOrmliteHelper helper = SPOrmliteHelper.getInstance(ApplicationFile.getInstance().getApplicationContext());
            helper.getDaoContact().update(bundleModelContact);
            UtilitiesNotification.updateContactCellInfoAndInitChatNotification(null,modelChat, false);
            ORMQueries.upsertModelChat(modelChat);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        jobManager.addJobInBackground(chatJob);
        // Cleared so that a chat created later picks up a null parent unless it is set again.
        ChatListFragment.setParentChat(null);
    }
}
