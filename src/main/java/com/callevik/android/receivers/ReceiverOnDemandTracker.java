/*
 * Starts or stops a tracker from a notification. A payload that does not parse is reported and
 * marked processed. If the tracker's group is gone, or the logged-in user is no longer a member of
 * it, the alarm is cancelled and the tracker deleted. TRACKER_STARTED switches the tracker on,
 * sets the start time for on-demand trackers, saves it and sets an alarm if none is active. Every
 * other type is treated as a stop: the alarm is cancelled, jobs are queued to send unsent data and
 * compute the day's distance, and the tracker is saved inactive.
 */
package com.callevik.android.receivers;

import android.os.Bundle;
import android.util.Log;

import com.birbit.android.jobqueue.JobManager;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jobs.JobEndOFDayDistance;
import com.callevik.android.Jobs.JobSendTrackerBatch;
import com.callevik.android.TrackerManager.TrackerUtilities;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.enums.TrackerState;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelTracker;
import com.callevik.android.models.TrackerData;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesNotification;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class ReceiverOnDemandTracker {


    public static void processNotification(Bundle bundle) {

        String data = (String) bundle.get("data");
        Log.d("logCatNotification",data);
        String type=bundle.getString("type");

        ModelTracker mModelTracker = null;
        try {
            // The tracker is needed for every later step, so a parse failure returns right after
            // reporting and marking the notification processed.
            mModelTracker = ApplicationFile.getInstance().getObjectMapper().readValue(data,ModelTracker.class);
        } catch (IOException e) {
            UtilitiesApplication.sendExceptionToFabric(new Exception("could not deserialize the notification data of notification type - "+bundle.getString("type")+" having data "+data, e));
            e.printStackTrace();
            UtilitiesNotification.markNotificationAsProcessed(bundle);

            return;
        }

        ModelGroup mModelGroup = ORMQueries.getGroupById(mModelTracker.getGroupId());
        /**
         * if the group is no longer stored locally, or the logged in user is no longer
         * a member of it, the tracker is removed
         */
        boolean isUserDeletedFromSPGroup = mModelGroup == null;
        // The group check comes first, because the membership check below reads the group's id.
        if (isUserDeletedFromSPGroup) {
            TrackerUtilities.cancelAlarm(mModelTracker);
            mModelTracker.delete();
            UtilitiesNotification.markNotificationAsProcessed(bundle);
            return;
        }
        ModelGroupMember existsInDB = ORMQueries.getGroupMemberById(mModelGroup.getGroupId(), ApplicationFile.getInstance().getPreferences().getLoggedInUserId());
        if (existsInDB == null) {
            TrackerUtilities.cancelAlarm(mModelTracker);
            mModelTracker.delete();
            UtilitiesNotification.markNotificationAsProcessed(bundle);
            return;
        }

        // Any type other than TRACKER_STARTED takes the stop branch.
        if(type.equals("TRACKER_STARTED")){
            mModelTracker.setTrackerState(TrackerState.ON + "");

            // on demand trackers start at the current time, formatted as HHmm
            if(mModelTracker.isOnDemand()) {
                Calendar currentTime = Calendar.getInstance();
                int startHour = currentTime.get(Calendar.HOUR_OF_DAY);
                int startMinute = currentTime.get(Calendar.MINUTE);
                // Each part is zero-padded to two digits. 9:05 gives "0905" and 14:30 gives
                // "1430".
                String startTime = (startHour < 10? "0"+startHour:startHour)+""+(startMinute < 10? "0"+startMinute:startMinute);
                mModelTracker.setStarttime(startTime);
            }

            // The tracker is saved before the alarm check, so the ON state and start time are
            // stored even when an alarm is already active.
            mModelTracker.save();
            if (!mModelTracker.getIsAlarmActive()) {
                Calendar localAlarmTime = Calendar.getInstance();
                // The alarm is set from the current time, and only when no alarm is active.
                TrackerUtilities.setAlarm(localAlarmTime, mModelTracker);
            }
        }else {/*stop tracker*/

            TrackerUtilities.cancelAlarm(mModelTracker);

            // Unsent points are sent in one background batch, and only when there is at least one.
            ArrayList<TrackerData> unsentTrackerDatas = (ArrayList<TrackerData>) ORMQueries.getUnsentTrackers(mModelTracker.getGroupId(), mModelTracker.getTrackerId());
            JobManager jobManager = ApplicationFile.getInstance().getJobManager();
            if (unsentTrackerDatas != null && unsentTrackerDatas.size() > 0) {
                jobManager.addJobInBackground(new JobSendTrackerBatch(mModelGroup, mModelTracker, unsentTrackerDatas));
            }

            // The distance job is queued only when tracker data with details exists. Both jobs run
            // in the background, after this method returns.
            ArrayList<TrackerData> generateDistances = (ArrayList<TrackerData>) ORMQueries.getTrackerDataWithDetails(mModelTracker.getGroupId(), mModelTracker.getTrackerId());
            if (generateDistances != null && generateDistances.size() > 0) {
                jobManager.addJobInBackground(new JobEndOFDayDistance(mModelTracker,mModelGroup,generateDistances));
            }

            // The inactive flag is saved last, after the alarm has been cancelled.
            mModelTracker.setIsAlarmActive(false);
            mModelTracker.save();
        }

        UtilitiesNotification.markNotificationAsProcessed(bundle);
    }
}
