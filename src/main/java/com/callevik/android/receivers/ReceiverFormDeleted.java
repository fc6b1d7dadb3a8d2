/*
 * Deletes a removed form answer locally. It parses formId, answerId and groupId, deletes the chat
 * and the answer row that share the answer id, and refreshes the group chat notification from the
 * latest chat left in the group. It then marks the notification processed and posts
 * DeleteChatEvent on ChatEventBus.
 */
package com.callevik.android.receivers;

import android.os.Bundle;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.DeleteChatEvent;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelFormAnswerSummary;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.ui.chat.eventbus.ChatEventBus;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.UUID;

public class ReceiverFormDeleted {

    public static void processNotification(Bundle bundle) {
        ApplicationFile context = ApplicationFile.getInstance();
        String str = (String) bundle.get("data");
        try {
            HashMap<String, Object> dataHashMap = ApplicationFile.getInstance().getObjectMapper().readValue(str,
                    HashMap.class);
            UUID formId = UUID.fromString((String) dataHashMap.get("formId"));
            UUID formAnswerId = UUID.fromString((String) dataHashMap.get("answerId"));
            UUID groupId = UUID.fromString((String) dataHashMap.get("groupId"));

            // The summary only carries the ids; here just its group id is read, for the
            // latest-chat lookup.
            ModelFormAnswerSummary modelFormAnswerSummary = new ModelFormAnswerSummary(formId, formAnswerId, groupId);
            // The chat is found by the answer id, since a form answer's chat row uses the same id.
            ModelChat modelChat = ORMQueries.getChatWithId(context, formAnswerId).queryForFirst();
            ModelFormAnswer modelFormAnswer = ORMQueries.getModelFormAnswerWithId(formAnswerId);

            if (modelChat != null) {
                modelChat.delete();
                // Content observers of the chat table are notified after the delete.
                ORMQueries.getChatDao(context).notifyContentChange();
            }
            if (modelFormAnswer != null) {
                ORMQueries.getFormAnswerDao().delete(modelFormAnswer);
            }
            // The notification is rebuilt from whatever chat is now latest in the group, with
            // false as the last argument.
            UtilitiesNotification.updateGroupInfoAndInitGroupChatNotification(bundle,
                    ORMQueries.getLatestGroupChat(modelFormAnswerSummary.getGroupId()), false);
            UtilitiesNotification.markNotificationAsProcessed(bundle);
            // The event is posted even when no chat was stored, in which case it carries null.
            ChatEventBus.getInstance().post(new DeleteChatEvent(modelChat));

        } catch (IOException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            UtilitiesNotification.markNotificationAsProcessed(bundle);
            e.printStackTrace();
        }
    }

}
