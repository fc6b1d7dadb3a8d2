/*
 * Removes a media directory named by a server notification. The "data" JSON supplies a directoryId
 * and an optional groupId. With a groupId, only that group's directory row is deleted; without
 * one, the directory is removed from every group and its media is deleted too. The notification is
 * marked processed after either branch, and also when the JSON cannot be parsed, but not after a
 * database error.
 */
package com.callevik.android.services;

import android.os.Bundle;

import com.callevik.android.ApplicationFile;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelMediaDirectory;
import com.callevik.android.tools.UtilitiesNotification;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.UUID;

public class ReceiverDirectoryDeleted {

    /**
     * Handle directory deleted notification from the server
     * @param messageBundle notification bundle.
     */
    public static void processNotification(Bundle messageBundle){

        String dataJson = (String) messageBundle.get("data");

        HashMap<String, Object> jsonMap = null;
        try {
            jsonMap = ApplicationFile.getInstance().getObjectMapper().readValue(dataJson, HashMap.class);
            String directoryId = (String) jsonMap.get("directoryId");

            // Read as an Object and turned into a string, so any non-null JSON value here selects
            // the single-group branch.
            Object temp = jsonMap.get("groupId");

            // Deletion is for a particular group.
            if(temp != null){
                String groupId = temp.toString();
                ModelMediaDirectory directoryToDelete = ORMQueries.getMediaDirectoryByGroupAndDirectoryId(UUID.fromString(directoryId), UUID.fromString(groupId));

                // Deleting directory
                if(directoryToDelete != null){
                    // A directory not stored locally for that group is simply skipped.
                    ORMQueries.getMediaDirectoryDao().delete(directoryToDelete);
                }
            }
            else{
                // Deletion is for all the groups.
                ORMQueries.deleteAllGroupForDirectory(UUID.fromString(directoryId));

                // Delete media for this directory.
                ORMQueries.deleteAllMediaForDirectory(UUID.fromString(directoryId));
            }

            UtilitiesNotification.markNotificationAsProcessed(messageBundle);
        } catch (IOException e) {
            e.printStackTrace();
            // Unparseable data is still marked processed, unlike a SQLException, which leaves the
            // notification unmarked.
            UtilitiesNotification.markNotificationAsProcessed(messageBundle);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
}
