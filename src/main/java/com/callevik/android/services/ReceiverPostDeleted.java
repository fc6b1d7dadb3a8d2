/*
 * Deletes a locally stored news feed post named by a server notification, finding it by the nodeId
 * and postId in the "data" JSON.
 */
package com.callevik.android.services;

import android.os.Bundle;

import com.callevik.android.ApplicationFile;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.SPNewsFeedModel;
import com.callevik.android.tools.UtilitiesNotification;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;

public class ReceiverPostDeleted {

    public static void processNotification(Bundle messageBundle){

        String dataJson = (String) messageBundle.get("data");

        HashMap<String, String> jsonMap = null;

        try {
            jsonMap = ApplicationFile.getInstance().getObjectMapper().readValue(dataJson, HashMap.class);
            // Jackson returns null for a JSON null payload. Such a notification is neither handled
            // nor marked.
            if(jsonMap != null) {
                String postId = jsonMap.get("postId");
                String nodeId = jsonMap.get("nodeId");
                try {
                    // The lookup takes the node id first, then the post id.
                    SPNewsFeedModel temp = ORMQueries.getPost(nodeId, postId);
                    if (temp != null) {
                        SPNewsFeedModel.deletePost(temp);
                    }
                    // This uses the sync-notification marker. It also marks the notification when
                    // the post was not found locally. A database error or a parse failure leaves
                    // it unmarked.
                    UtilitiesNotification.markAsProcessedForSyncNotification(messageBundle);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

}
