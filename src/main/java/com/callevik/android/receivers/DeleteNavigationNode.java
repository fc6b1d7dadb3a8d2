/*
 * Handles a notification bundle whose "data" string is JSON holding a "nodeId". It deletes that
 * dashboard node from the local database, posts a deletion event on the default EventBus, and then
 * marks the notification processed.
 */
package com.callevik.android.receivers;

import android.os.Bundle;

import com.callevik.android.Events.NavigationNodeDeletedEvent;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.tools.UtilitiesNotification;

import de.greenrobot.event.EventBus;

import java.util.UUID;

import org.json.JSONObject;

public class DeleteNavigationNode
{
    public static void processNotification(Bundle dataBundle)
    {
        String jsonString = (String) dataBundle.get("data");

        try
        {
            JSONObject jsonObject = new JSONObject(jsonString);
            UUID nodeId = UUID.fromString((String) jsonObject.get("nodeId"));

            ORMQueries.getDashBoardNodeDao().deleteById(nodeId);

            EventBus.getDefault().post(new NavigationNodeDeletedEvent(nodeId));
            UtilitiesNotification.markNotificationAsProcessed(dataBundle);


        } catch (Exception e)
        {
            // Any parse, UUID or database failure ends here, so the notification is left unmarked.
            e.printStackTrace();
        }

    }
}
