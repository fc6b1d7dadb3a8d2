/*
 * Broadcast receiver for a mark-as-read action on a one-to-one chat notification. From the
 * "modelChat" extra it finds the sender's contact, saves that contact with a zero unread count,
 * and posts the contact and a chat event. It then marks the contact's latest unseen chats as seen.
 * The notification whose id came in the intent is closed at the end, even if a step threw.
 */
package com.callevik.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.callevik.android.Events.EventAlertUpdateChatCount;
import com.callevik.android.Events.NewServerChatEvent;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelContact;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.ui.alerts.AlertsEventBus;
import com.callevik.android.utils.code.It;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MarkAsReadContactReceiver extends BroadcastReceiver {
    public MarkAsReadContactReceiver() {
    }

    ModelChat bundleModelChat = null;
    ModelContact bundleModelContact = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to 0 when the extra is absent, so notification 0 is the one closed then.
        int notificationId = intent.getIntExtra("notificationId", 0);
        Bundle intentBundle = intent.getExtras();
        try {

            if (intentBundle != null)
                bundleModelChat = (ModelChat) intentBundle.get("modelChat");
            if (bundleModelChat != null)
                bundleModelContact = ORMQueries.getFriendByUserId(bundleModelChat.getFromUserId());


            // Without a matching contact, nothing is reset or posted here, but the steps below
            // still run.
            if (bundleModelContact != null) {
                bundleModelContact.setUnReadMessageCount(0);
                ORMQueries.getModelContactDao(context).update(bundleModelContact);

                EventBus.getDefault().post(bundleModelContact);
                EventBus.getDefault().post(new NewServerChatEvent(bundleModelChat));
            }

            // Posted on every pass that reaches this line, even with no contact, so the alert
            // count is refreshed.
            AlertsEventBus.getInstance().post(new EventAlertUpdateChatCount());

            // Runs even when bundleModelContact is null because the chat extra or the contact
            // lookup was missing.
            List<ModelChat> unReadMessages = ORMQueries.getLatestUnseenModelChatsOf(context, bundleModelContact);

            if (It.isNotEmptyList(unReadMessages)) {
                for (ModelChat unReadMessage : unReadMessages) {
                    unReadMessage.setUnseen(false);
                    // After the loop, the field holds the last unseen chat in the list, not the
                    // chat from the intent.
                    bundleModelChat = unReadMessage;
                    ORMQueries.getChatDao().update(bundleModelChat);
                }
            } else if (bundleModelChat != null) {
                bundleModelChat.setUnseen(false);
                ORMQueries.getChatDao().update(bundleModelChat);
            }


        } catch (Exception e) {
            e.printStackTrace();

        }


        // This sits outside the try, so the notification is dismissed even after an exception
        // above.
        UtilitiesNotification.closeNotificationWithId(notificationId);

    }

}
