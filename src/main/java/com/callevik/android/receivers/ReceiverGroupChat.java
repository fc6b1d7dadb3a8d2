/*
 * Turns a group chat notification into a stored chat. processNotification deserializes "data"
 * straight into ModelChat and routes it by type. The three-argument processChat hands it to
 * ChatUtilities.handleServerChatResponse. GROUP_CHAT_UPDATED is always applied, while GROUP_CHAT
 * is applied only when the chat id is not stored yet.
 */
package com.callevik.android.receivers;

import android.content.Context;
import android.os.Bundle;

import com.callevik.android.ApplicationFile;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelChat;
import com.callevik.android.tools.ChatUtilities;
import com.callevik.android.tools.UtilitiesNotification;

import java.io.IOException;
import java.sql.SQLException;

public class ReceiverGroupChat {

    public static final String TYPE_CHAT_UPDATED = "GROUP_CHAT_UPDATED";
    public static final String TYPE_GROUP_CHAT = "GROUP_CHAT";


    /**
     * The type must be non-null, since it is compared with equals. A parse failure leaves the
     * notification unmarked, while an SQL failure still marks it.
     */
    public static void processNotification(String type, Bundle bundle) {

        Context context = ApplicationFile.getInstance();
        String str = (String) bundle.get("data");
        try {
            ModelChat modelChat = ApplicationFile.getInstance().getObjectMapper().readValue(str, ModelChat.class);
            processChat(bundle, modelChat, type, context);
            UtilitiesNotification.markNotificationAsProcessed(bundle);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            UtilitiesNotification.markNotificationAsProcessed(bundle);
            e.printStackTrace();
        }
    }

    public static void processChat(Bundle bundle, ModelChat modelChat, String type, Context context) throws SQLException {
        // The two checks are independent ifs, but a type equals at most one constant, so the chat
        // is handled at most once. Other types are ignored.
        if (type.equals(TYPE_CHAT_UPDATED)) {
            processChat(bundle, modelChat, context);
        }
        // A GROUP_CHAT for an id already stored is skipped, so a repeated delivery does not store
        // the chat twice.
        if (!ORMQueries.getChatDao().idExists(modelChat.getChatId())) {
            if (type.equals(TYPE_GROUP_CHAT)) {
                processChat(bundle, modelChat, context);
            }
        }
    }


    public static void processChat(Bundle bundle, ModelChat modelChat, Context context) throws SQLException {
        // This overload does no checks and is also called directly for forwarded forms.
        ChatUtilities.handleServerChatResponse(bundle, null, modelChat, true);
    }

}
