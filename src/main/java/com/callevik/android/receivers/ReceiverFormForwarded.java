/*
 * Stores a forwarded form answer and its chat message. It parses the "data" JSON, writes the
 * "formAnswer" entry to the answer table, and passes the "groupChat" entry to
 * ReceiverGroupChat.processChat. A parse failure or an SQLException still marks the notification
 * processed.
 */
package com.callevik.android.receivers;

import android.os.Bundle;
import android.util.Log;

import com.callevik.android.ApplicationFile;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.tools.UtilitiesNotification;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;

public class ReceiverFormForwarded {

    public static void processNotification(Bundle bundle) {

        ApplicationFile context = ApplicationFile.getInstance();

        String str = (String) bundle.get("data");
        Log.d("logCatNotification", str);

        HashMap<String, Object> dataHashMap = null;
        try {
            dataHashMap = ApplicationFile.getInstance().getObjectMapper().readValue(str,
                    HashMap.class);
        } catch (IOException e1) {
            e1.printStackTrace();
            // A JSON parse failure marks the notification processed and stops, so the payload is
            // dropped.
            UtilitiesNotification.markNotificationAsProcessed(bundle);
            return;
        }

        try {
            HashMap<String, Object> formAnswerHashMap = (HashMap<String, Object>) dataHashMap.get("formAnswer");
            ModelFormAnswer modelFormAnswer = ApplicationFile.getInstance().getObjectMapper().
                    convertValue(formAnswerHashMap, ModelFormAnswer.class);

            // A row is created only for a full form whose id is not stored. Every other case
            // updates, including a partial form or one already stored. "fullForm" is unboxed, so
            // it must be present.
            if ((Boolean) dataHashMap.get("fullForm") && !(ORMQueries.getFormAnswerDao().idExists(modelFormAnswer.getAnswerId()))) {
                ORMQueries.getFormAnswerDao().create(modelFormAnswer);
            } else {
                ORMQueries.getFormAnswerDao().update(modelFormAnswer);
            }

            HashMap<String, Object> groupChatHashMap = (HashMap<String, Object>) dataHashMap.get("groupChat");
            // The three-argument processChat is used, so the chat is handled without the type and
            // existence checks of the four-argument overload.
            ReceiverGroupChat.processChat(bundle, ApplicationFile.getInstance().getObjectMapper().
                    convertValue(groupChatHashMap, ModelChat.class), context);

            UtilitiesNotification.markNotificationAsProcessed(bundle);

        } catch (SQLException e) {
            UtilitiesNotification.markNotificationAsProcessed(bundle);
        }

    }

}
