/*
 * Removes a tracker named by a push payload of groupId and trackerId. When the tracker is stored,
 * its group's trackerStateInfo is cleared and saved before the tracker row is deleted. Group lists
 * are told to refresh whether or not anything was found. An unparseable payload is reported
 * through a debug chat. A database failure is reported the same way and then marked processed.
 */
package com.callevik.android.receivers;

import android.os.Bundle;
import android.util.Log;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventRefreshGroupList;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelTracker;
import com.callevik.android.tools.UtilitiesNotification;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.UUID;

public class ReceiverTrackerRemoved {

    public static void processNotification(Bundle intent)
    {
        String data = (String)intent.get("data");
        Log.d("logCatNotification", data);
        HashMap<String, String> dataMapForGroupUserGroups;
        try {
            dataMapForGroupUserGroups = ApplicationFile.getInstance().getObjectMapper().readValue(data, HashMap.class);
            // Both ids must be UUID strings; UUID.fromString throws an unchecked exception
            // otherwise, and only IOException and SQLException are caught here.
            UUID trackerId = UUID.fromString(dataMapForGroupUserGroups.get("trackerId"));
            ModelTracker trackerWithDetails = ORMQueries.getTrackerWithDetails(UUID.fromString(dataMapForGroupUserGroups.get("groupId")), trackerId);

            if(trackerWithDetails != null) {
                // The group is looked up by the stored tracker's groupId, not the payload's. Its
                // state is cleared and saved before the delete; if the group is missing, the
                // tracker is still deleted.
                ModelGroup modelGroup = ORMQueries.getGroupById(trackerWithDetails.getGroupId());
                if (modelGroup != null) {
                    modelGroup.setTrackerStateInfo(null);
                    ORMQueries.getGroupDao().createOrUpdate(modelGroup);
                }
                ORMQueries.getTrackerDao().delete(trackerWithDetails);
            }
            // Posted even when no tracker matched, so screens refresh for every parsed payload.
            EventBus.getDefault().post(new EventRefreshGroupList());
            UtilitiesNotification.markNotificationAsProcessed(intent);
        }
        catch (IOException e)
        {
            //the notification is not marked as processed here
            ModelChat.sendDebugChat("ReceiverTrackerRemoved :Unable to convert trackerRemoved string data to hashmap, data is : " + data + "message : " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        catch (SQLException e)
        {
            // If the group save succeeded but the tracker delete failed, the group is already
            // updated while the tracker stays stored, and the payload is still marked processed.
            e.printStackTrace();
            ModelChat.sendDebugChat("ReceiverTrackerRemoved :Unable to delete tracker with data : " + data);
            UtilitiesNotification.markNotificationAsProcessed(intent);
        }
    }
}
