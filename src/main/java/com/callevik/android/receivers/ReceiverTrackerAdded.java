/*
 * Stores a tracker pushed from the server and arms its alarms, but only when the logged-in user
 * belongs to the tracker's group. The payload is deserialized straight into ModelTracker. If its
 * group is not stored locally, or the user is not a member, the tracker's alarm is cancelled and
 * the tracker deleted instead. Each path that returns normally marks the notification processed.
 */
package com.callevik.android.receivers;

import android.os.Bundle;
import android.util.Log;

import com.callevik.android.ApplicationFile;
import com.callevik.android.TrackerManager.TrackerUtilities;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelTracker;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesNotification;

import java.io.IOException;

public class ReceiverTrackerAdded {

    public static void processNotification(Bundle bundle)
    {
        String data = (String) bundle.get("data");
        Log.d("logCatNotification", data);
        // type is read from the bundle rather than the JSON and is passed to setupModelTracker.
        String type = bundle.getString("type");

        ModelTracker tracker = null;
        try {
            tracker = ApplicationFile.getInstance().getObjectMapper().readValue(data, ModelTracker.class);

        } catch (IOException e) {
            // An unparseable payload is reported with its type and raw data, then marked processed
            // and dropped.
            UtilitiesApplication.sendExceptionToFabric(new Exception("could not deserialize the notification data of notification type - " + bundle.getString("type") + " having data " + data, e));
            e.printStackTrace();
            UtilitiesNotification.markNotificationAsProcessed(bundle);
            return;
        }

        ModelGroup modelGroup = ORMQueries.getGroupById(tracker.getGroupId());
        if(modelGroup == null)
        {
            // The alarm is cancelled before the delete, for a tracker whose group is not stored
            // locally.
            TrackerUtilities.cancelAlarm(tracker);
            tracker.delete();
            UtilitiesNotification.markNotificationAsProcessed(bundle);
            return;
        }
        // Membership is checked for the logged-in user in the tracker's group; no member row means
        // the same cleanup as a missing group.
        ModelGroupMember groupMember = ORMQueries.getGroupMemberById(modelGroup.getGroupId(), ApplicationFile.getInstance().getPreferences().getLoggedInUserId());

        if(groupMember == null)
        {
            TrackerUtilities.cancelAlarm(tracker);
            tracker.delete();
            UtilitiesNotification.markNotificationAsProcessed(bundle);
            return;
        }

        // Setup runs before save so its changes to the tracker are persisted, and alarms are
        // scheduled only after the save.
        TrackerUtilities.setupModelTracker(tracker, type, groupMember);

        tracker.save();
        TrackerUtilities.scheduleAlarms(tracker);

        UtilitiesNotification.markNotificationAsProcessed(bundle);
    }

    public static void cancelAlarm(ModelTracker tracker)
    {
        // Delegates to TrackerUtilities.cancelAlarm with no other work.
        TrackerUtilities.cancelAlarm(tracker);
    }

}
