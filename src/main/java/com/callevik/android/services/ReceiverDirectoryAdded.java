/*
 * Adds a media directory announced by the server to the local database. The "data" JSON is mapped
 * straight onto ModelMediaDirectory, and the directory is created only if no row exists for the
 * same directory and group. A refresh event for that directory id is posted before the
 * notification is marked processed.
 */
package com.callevik.android.services;

import android.os.Bundle;
import android.util.Log;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventRefreshDirectory;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelMediaDirectory;
import com.callevik.android.tools.UtilitiesNotification;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.sql.SQLException;
import java.util.UUID;

public class ReceiverDirectoryAdded {

    /**
     * Method to handle add directory notification from server.
     */
    public static void processNotification(Bundle messageBundle){

        String dataJson = (String) messageBundle.get("data");

        Log.d("logCatNotification", dataJson);

        ModelMediaDirectory directory = null;

        try {
            directory = ApplicationFile.getInstance().getObjectMapper().readValue(dataJson, ModelMediaDirectory.class);

            // The directory id arrives as a string and is converted to a UUID, while the group id
            // is passed as the model returns it.
            ModelMediaDirectory temp = ORMQueries.getMediaDirectoryByGroupAndDirectoryId(UUID.fromString(directory.getDirectoryId()), directory.getGroupId());
            // A duplicate notification leaves the existing row as it is, but still posts the
            // refresh and marks the notification processed.
            if(temp == null){
                ORMQueries.getMediaDirectoryDao().create(directory);
            }
            EventBus.getDefault().post(new EventRefreshDirectory(directory.getDirectoryId()));
            // Skipped when parsing, the lookup or the insert throws, since both catches only log.
            UtilitiesNotification.markNotificationAsProcessed(messageBundle);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
