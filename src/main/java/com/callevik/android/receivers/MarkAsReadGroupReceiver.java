/*
 * Broadcast receiver for a mark-as-read action on a group chat notification. From the "modelChat"
 * extra it finds the group and marks that group's latest unseen chats as seen. For each chat it
 * also resets the group's unread count, passes the chat to the last-message update and posts a
 * refresh event. The notification whose id came in the intent is closed afterwards, even if a step
 * threw.
 */
package com.callevik.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.callevik.android.Events.EventRefreshGroupList;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.tools.ChatUtilities;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.utils.code.It;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MarkAsReadGroupReceiver extends BroadcastReceiver {
    public MarkAsReadGroupReceiver() {
    }

    ModelChat bundleModelChat = null;
    ModelGroup bundleModelGroup = null;


    @Override
    public void onReceive(Context context, Intent intent) {

        // Defaults to 0 when the extra is absent.
        int notificationId = intent.getIntExtra("notificationId", 0);
        Bundle intentBundle = intent.getExtras();

        try {
            if (intentBundle != null)
                bundleModelChat = (ModelChat) intentBundle.get("modelChat");

            if (bundleModelChat != null)
                bundleModelGroup = ORMQueries.getGroupById(bundleModelChat.getGroupId());


            // The group is null here if the chat extra or the group lookup was missing; the query
            // runs anyway.
            List<ModelChat> unReadMessages = ORMQueries.getLatestUnseenModelChatsOf(context, bundleModelGroup);
            if (It.isNotEmptyList(unReadMessages)) {
                for (ModelChat unReadMessage : unReadMessages) {
                    unReadMessage.setUnseen(false);
                    bundleModelChat = unReadMessage;
                    ORMQueries.getChatDao().update(bundleModelChat);

                    // This is inside the loop, so with three unseen chats the group is reset,
                    // updated and posted three times, and the last call uses the final chat in the
                    // list.
                    if (bundleModelGroup != null) {
                        bundleModelGroup.setUnReadMessageCount(0);
                        ChatUtilities.updateGroupLastMessageInfo(bundleModelChat, bundleModelGroup);
                        EventBus.getDefault().post(new EventRefreshGroupList(bundleModelGroup));
                    }
                }
            } else if (bundleModelChat != null) {
                bundleModelChat.setUnseen(false);
                ORMQueries.getChatDao().update(bundleModelChat);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }


        // This sits outside the try, so the notification is dismissed even when a step above
        // failed.
        UtilitiesNotification.closeNotificationWithId(notificationId);

    }

}
