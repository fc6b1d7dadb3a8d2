/*
 * Broadcast handler that starts a background data sync and then shows a location prompt for the
 * first active tracker whose group is stored locally. The sync job is started before the tracker
 * scan, so it runs even if the tracker query fails.
 */
package com.callevik.android.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.callevik.android.Jobs.SyncDataJob;
import com.callevik.android.TrackerManager.TrackerUtilities;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelTracker;
import com.callevik.android.tools.UtilitiesNotification;

import java.sql.SQLException;
import java.util.List;

public class ReceiverSyncWithServer extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        SyncDataJob.start();

        try {
            List<ModelTracker> trackers = ORMQueries.getTrackerDao().queryForAll();
            for (ModelTracker tracker : trackers){
                // Trackers are checked in query order. Inactive ones and those whose group is not
                // stored locally are skipped.
                if (TrackerUtilities.isTrackerActive(tracker)){
                    ModelGroup group = ORMQueries.getGroupById(tracker.getGroupId());
                    if (group != null){
                        UtilitiesNotification.showLocationPromptNotification(null, tracker, group);
                        // Returning after the first prompt shows at most one location prompt per
                        // broadcast.
                        return;
                    }
                }
            }
        } catch (SQLException e) {
            // A database error is only logged and does not affect the sync started above.
            e.printStackTrace();
        }
    }

}
