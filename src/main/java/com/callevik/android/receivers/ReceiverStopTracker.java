/*
 * Handles the broadcast that stops a tracker. It cancels the tracker's notification, and if the
 * tracker is still stored for the given group it cancels its alarm and posts EventRefreshGroupList
 * so group screens reload. The notification id is derived from the tracker id string, so it must
 * match the id used when that notification was shown.
 */
package com.callevik.android.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.callevik.android.Events.EventRefreshGroupList;
import com.callevik.android.TrackerManager.TrackerUtilities;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelTracker;
import com.callevik.android.tools.UtilitiesApplication;

import de.greenrobot.event.EventBus;

import java.util.UUID;

public class ReceiverStopTracker extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String trackerId = intent.getStringExtra("TRACKER_ID");
        String groupId = intent.getStringExtra("groupId");

        // Both extras must be UUID strings; UUID.fromString throws on a malformed or missing
        // value, ending onReceive before anything is cancelled.
        UUID _trackerId = UUID.fromString(trackerId);
        UUID _groupId = UUID.fromString(groupId);

        //Okay the trackerId is string and there is no point in converting it to uuid and then back to string, so leaving it as it is
        int notificationId = Math.abs( (UtilitiesApplication.stringToBigInteger(trackerId)).intValue());
        Log.d("notificationId", "notification id is " + notificationId);
        NotificationManager notificationManager =  (NotificationManager) context .getSystemService(Context.NOTIFICATION_SERVICE);;
        // Cancelling happens before the lookup, so the notification is removed even when no
        // tracker row is found.
        notificationManager.cancel(notificationId);

        ModelTracker tracker = ORMQueries.getTrackerWithDetails(_groupId, _trackerId);
        if(tracker != null)
        {
            TrackerUtilities.cancelAlarm(tracker);
            // Only sent when a stored tracker had its alarm cancelled.
            EventBus.getDefault().post(new EventRefreshGroupList());
        }

    }




}
