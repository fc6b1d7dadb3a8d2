/*
 * Stores a comment carried in a notification's "data" JSON. Unless the comment belongs to a post,
 * it then raises a comment notification along with a group info update. A comment whose id is
 * already stored is skipped, but the bundle is still marked processed.
 */
package com.callevik.android.receivers;

import android.os.Bundle;

import com.callevik.android.ApplicationFile;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelComment;
import com.callevik.android.tools.UtilitiesNotification;
import com.callevik.android.types.Preferences;
import com.callevik.android.utils.code.It;

import java.io.IOException;
import java.sql.SQLException;

public class ReceiverComment {
    public static void processNotification(Bundle dataBundle) {
        Preferences preference = ApplicationFile.getInstance().getPreferences();


        String jsonString = (String) dataBundle.get("data");

        try {
            ModelComment modelCommentReq = ApplicationFile.getInstance().getObjectMapper().readValue(jsonString, ModelComment.class);

            // Only a comment id that is not yet stored gets saved and notified.
            if (!ORMQueries.getCommentDao().idExists(modelCommentReq.getCommentId())) {
                modelCommentReq.deleteIfLocalChatExistsWithHash();
                // The local timestamp is the time of receipt, and the status is forced to SENT
                // whatever the JSON held.
                modelCommentReq.setLocalTimeStamp(System.currentTimeMillis());
                modelCommentReq.setStatus("SENT");
                ModelComment.upsert(modelCommentReq, false, false);

                // True when another user wrote the comment, and passed to the notification helper.
                Boolean forMe = !modelCommentReq.getFromUserId().equals(preference.getLoggedInUserId());

                // Post comments are saved, but no notification is raised for them.
                if (!It.isSame(modelCommentReq.getEntityType(), ModelComment.ENTITY_TYPE_POST))
                    UtilitiesNotification.updateGroupInfoAndInitCommentNotification(dataBundle, modelCommentReq, forMe);

            }
            UtilitiesNotification.markNotificationAsProcessed(dataBundle);


        } catch (IOException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            UtilitiesNotification.markNotificationAsProcessed(dataBundle);
            e.printStackTrace();
        }
    }
}
