/*
 * Schedules, cancels and evaluates the repeating alarms that drive TrackerService, and sets each
 * tracker's ON/OFF state from its target audience. Each alarm's PendingIntent uses a request code
 * derived from the tracker id, so setAlarm and cancelAlarm address the same alarm for a tracker.
 * scheduleAlarms computes the first fire time from the tracker's weekdays and HHmm start and end
 * strings. setAlarm then repeats every frequency minutes until TrackerService sees the window has
 * ended and calls resetTracker to move on to the next start. Each change to alarm state is saved
 * on the tracker through isAlarmActive.
 */
package com.callevik.android.TrackerManager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.callevik.android.ApplicationFile;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.enums.AccessRoleType;
import com.callevik.android.enums.TrackerState;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelTracker;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.types.WeekDays;
import com.callevik.android.utils.LoggerUtils;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class TrackerUtilities {

    /**
     * On-demand trackers and trackers without a start time get no alarm. Any existing alarm is
     * cancelled first, so only one is left per tracker.
     */
    public static void scheduleAlarms(ModelTracker tracker) {

        Log.d("Scheduling new alarm", "new Alarm");
        if (tracker.isOnDemand() || tracker.getStarttime() == null)
            return;
        LoggerUtils.log(Log.INFO, "TrackerUtilities.scheduleAlarms", "schedule alarm for Tracker - " + tracker.getName());
        TrackerUtilities.cancelAlarm(tracker);
        setAlarm(getTimeToSetNextAlarm(tracker), tracker);
    }

    /**
     * Fires first at the given calendar time and then repeats every tracker.getFrequency()
     * minutes. RTC_WAKEUP wakes the device. The tracker is saved with isAlarmActive set to true.
     */
    public static void setAlarm(Calendar calender, ModelTracker tracker) {

        LoggerUtils.log(Log.INFO, "TrackerUtilities.setAlarm", "setting next alarm time for Tracker - " + tracker.getName() + " at " + calender);

        Context context = ApplicationFile.getInstance();
        Intent myIntent = new Intent(context, TrackerService.class);
        Bundle bundle = new Bundle();

        // The tracker id is turned into a BigInteger and truncated to an int request code.
        // cancelAlarm computes the same code, so both address the same PendingIntent.
        int intentId = UtilitiesApplication.stringToBigInteger(tracker.getTrackerId().toString()).intValue();

        try {
            bundle.putString("BUNDLE_KEY_TRACKERINFO", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(tracker));
            bundle.putInt("BUNDLE_KEY_INTENT_ID", intentId);
            myIntent.putExtras(bundle);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so the
        // service gets the latest tracker JSON.
        PendingIntent pendingIntent = PendingIntent.getService(context, intentId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calender.getTimeInMillis(), tracker.getFrequency() * 1000 * 60, pendingIntent);
        tracker.setIsAlarmActive(true);
        tracker.save();

    }

    /**
     * Start time needs at least four digits (HHmm). The current day name is taken in English, so it
     * matches a WeekDays constant. An empty day list throws at dayOfWeek.get(0).
     */
    private static Calendar getTimeToSetNextAlarm(ModelTracker tracker) {

        LoggerUtils.log(Log.INFO, "TrackerUtilities.getTimeToSetNextAlarm", "getting next alarm time for Tracker - " + tracker.getName());

        String startTime = tracker.getStarttime();
        String endTime = tracker.getEndtime();

        Integer startTimeHours = Integer.parseInt(startTime.substring(0, 2));
        Integer startTimeMins = Integer.parseInt(startTime.substring(2, 4));

        Integer startTimeVal = Integer.parseInt(startTime);
        Integer endTimeVal = Integer.parseInt(endTime);

        ArrayList<String> dayOfWeek = tracker.getDayofweek();

        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        Date currentDate = new Date();
        // Day numbers follow WeekDays. The conversion in checkIfScheduleIfSetOnPreviousDay maps
        // Calendar.MONDAY to 1 and Calendar.SUNDAY to 7.
        int currentDayOfWeek = WeekDays.valueOf(dayFormat.format(currentDate)).getWeekDayInt();

        String currentTime = new SimpleDateFormat("HHmm").format(currentDate);

        Integer currentTimeVal = Integer.parseInt(currentTime);


        //sort days order
        Collections.sort(dayOfWeek, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                if (WeekDays.valueOf(lhs).getWeekDayInt() > WeekDays.valueOf(rhs).getWeekDayInt()) {
                    return 1;
                } else if (WeekDays.valueOf(lhs).getWeekDayInt() < WeekDays.valueOf(rhs).getWeekDayInt()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });


        // 0 means no day chosen yet. Since sorted days are scanned in order, the first
        // earlier-in-week day is kept as the wrap-around fallback.
        int nextAlarmDayOfWeek = 0;
        int diff;
        Boolean isCurrentDayPresent = false;

        // Scanning stops at the first selected day that is today with the window still open or not
        // yet started, or at the first later day. Today after the window closes is passed over.
        for (String weekDay : dayOfWeek) {
            diff = WeekDays.valueOf(weekDay).getWeekDayInt() - currentDayOfWeek;

            if (diff < 0) {
                if (nextAlarmDayOfWeek == 0)
                    nextAlarmDayOfWeek = WeekDays.valueOf(weekDay).getWeekDayInt();
            } else if (diff == 0) {

                // If the window is open right now, the alarm is set to fire in one minute instead
                // of waiting for the next start time.
                if (currentTimeLiesBetween(tracker)) {
                    isCurrentDayPresent = true;
                    nextAlarmDayOfWeek = WeekDays.valueOf(weekDay).getWeekDayInt();
                    break;
                } else if (currentTimeVal < startTimeVal) {
                    nextAlarmDayOfWeek = WeekDays.valueOf(weekDay).getWeekDayInt();
                    break;
                } else if (currentTimeVal > endTimeVal)
                    continue;

            }

            // The first later day in the sorted list is the nearest upcoming one.
            if (diff > 0) {
                nextAlarmDayOfWeek = WeekDays.valueOf(weekDay).getWeekDayInt();
                break;
            }

        }

        if (isCurrentDayPresent) {
            Integer currentHours = Integer.parseInt(currentTime.substring(0, 2));
            Integer currentMins = Integer.parseInt(currentTime.substring(2, 4));
        }

        // With no later day found, the alarm goes to the earliest selected day, which lies in the
        // next week.
        if (nextAlarmDayOfWeek == 0)
            nextAlarmDayOfWeek = WeekDays.valueOf(dayOfWeek.get(0)).getWeekDayInt();

        int dayDiff = nextAlarmDayOfWeek - WeekDays.valueOf(dayOfWeek.get(0)).getWeekDayInt();

        Calendar calendar = Calendar.getInstance();
        // The start hour and minute are placed on the chosen weekday. nextAlarmDayOfWeek % 7 + 1
        // converts to Calendar numbering: Monday 1 becomes 2 and Sunday 7 becomes 1. A time
        // already past moves a week ahead. For example, on Wednesday at 1800 with days Monday and
        // Wednesday and hours 0900-1700, this week's Monday 09:00 is past, so the alarm goes to
        // next Monday.
        if (!isCurrentDayPresent) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, startTimeHours);
            calendar.set(Calendar.MINUTE, startTimeMins);
            calendar.set(Calendar.DAY_OF_WEEK, nextAlarmDayOfWeek % 7 + 1);
            Calendar today = Calendar.getInstance();
            Integer currentDayCal = WeekDays.valueOf(dayFormat.format(today.getTime())).getWeekDayInt();
            if (calendar.before(today)) {
                calendar.add(Calendar.DAY_OF_WEEK, 7);
            }
        } else {
            // The window is open now, so the alarm fires one minute from the current time.
            calendar.setTimeInMillis(System.currentTimeMillis() + 1 * 60 * 1000);
        }

        return calendar;

    }

    /**
     * Converts a Calendar day constant to WeekDays numbering (Sunday 1 becomes 7, Monday 2 becomes
     * 1) and returns true if that day is in the list.
     */
    public static Boolean checkIfScheduleIfSetOnPreviousDay(ArrayList<String> dayOfWeek, int currentDayOfWeek) {
        Log.d("Scheduling new alarm", "checkIfScheduleIfSetOnPreviousDay");
        if (currentDayOfWeek == Calendar.SUNDAY)
            currentDayOfWeek = 7;
        else
            currentDayOfWeek = currentDayOfWeek - 1;

        Boolean isCurrentDateSet = false;

        for (String weekDay : dayOfWeek) {
            if (WeekDays.valueOf(weekDay).getWeekDayInt() == currentDayOfWeek) {
                isCurrentDateSet = true;
                break;
            }
        }

        return isCurrentDateSet;

    }

    /**
     * Active means both inside the time window and in state ON.
     */
    public static boolean isTrackerActive(ModelTracker tracker) {
        return currentTimeLiesBetween(tracker) && tracker.getTrackerState().equals(TrackerState.ON.toString());
    }

    /**
     * Times are compared as HHmm integers, for example 0930 becomes 930. A null start gives false,
     * while a null end throws on parsing.
     */
    public static boolean currentTimeLiesBetween(ModelTracker tracker) {
        if (tracker.getStarttime() == null)
            return false;
        Boolean currentTimeLiesBetween = false;
        Integer startTime = Integer.parseInt(tracker.getStarttime());
        Integer endTime = Integer.parseInt(tracker.getEndtime());
        // A start later than the end, for example 2200-0600, is a window that crosses midnight.
        // Then 2300 (at or after start and after end) and 0300 (at or before start and before end)
        // count as inside, while 1200 does not.
        Boolean isMidnightBreached = startTime - endTime > 0;
        Date currentDate = new Date();
        Integer currentTime = Integer.parseInt(new SimpleDateFormat("HHmm").format(currentDate));
        if (isMidnightBreached) {
            if ((currentTime <= startTime && currentTime < endTime) ||
                    (currentTime >= startTime && currentTime > endTime)) {
                currentTimeLiesBetween = true;
            }
        }
        // In a normal window the start is inclusive and the end exclusive: with 0900-1700, 0900 is
        // inside and 1700 is not.
        if (currentTime < endTime && currentTime >= startTime) {
            currentTimeLiesBetween = true;
        }
        return currentTimeLiesBetween;

    }

    /**
     * Marks the tracker's alarm inactive and saves it, then cancels the alarm. The PendingIntent
     * is rebuilt with the same component and request code as in setAlarm, and intent matching
     * ignores extras, so the intent here needs no bundle to match.
     */
    public static void cancelAlarm(ModelTracker tracker) {

        LoggerUtils.log(Log.WARN, "TrackerUtilities.cancelAlarm", "cancelling alarm for tracker - " + tracker.getName());
        Context context = ApplicationFile.getInstance();
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        int intentId = UtilitiesApplication.stringToBigInteger(tracker.getTrackerId().toString()).intValue();
        Intent intent = new Intent(context, TrackerService.class);
        Bundle bundle = new Bundle();

        String modelTrackerJson = null;
        try {
            modelTrackerJson = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(tracker);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        tracker.setIsAlarmActive(false);
        tracker.save();

        bundle.putString("BUNDLE_KEY_TRACKERINFO", modelTrackerJson);
        bundle.putInt("BUNDLE_KEY_INTENT_ID", intentId);

        PendingIntent pendingIntent = PendingIntent.getService(context, intentId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);

    }

    /**
     * Used when a window ends. scheduleAlarms then sets the next start time, unless the tracker is
     * on demand or has no start time, in which case it stays cancelled.
     */
    static void resetTracker(ModelTracker tracker) {
        LoggerUtils.log(Log.INFO, "TrackerUtilities.resetTracker", "resetting alarm for Tracker - " + tracker.getName());

        cancelAlarm(tracker);
        scheduleAlarms(tracker);
    }

    /**
     * Cancels the alarm of each stored tracker in the group. A null or empty result does nothing.
     */
    public static void cancelAlarm(UUID groupId) {
        LoggerUtils.log(Log.INFO, "TrackerUtilities.resetTracker", "cancelling all Tracker alarm for  groupId - " + groupId);
        ArrayList<ModelTracker> trackers = (ArrayList<ModelTracker>) ORMQueries.getTrackersWithGroupId(groupId);
        if (trackers != null && trackers.size() > 0) {
            for (ModelTracker groupTracker : trackers) {
                cancelAlarm(groupTracker);
            }
        }
    }

    /**
     * Only the first target entry is checked. An empty or null target leaves the state unchanged.
     * modelGroupMember is needed unless the target is ALL. The tracker is saved in every case.
     */
    public static void setupModelTracker(ModelTracker tracker, String actionType, ModelGroupMember modelGroupMember) {
        LoggerUtils.log(Log.INFO, "TrackerUtilities.resetTracker.start", "setting up " + actionType + " info of tracker - " + tracker.toString());

        // When a tracker is added, ALL turns it ON. An admin with a USER target, or a non-admin
        // with an ADMIN target, gets OFF. Any other combination is ON.
        if (actionType.equals("TRACKER_ADDED")) {
            if (tracker.getTarget() != null && tracker.getTarget().size() > 0) {
                String targetAudiance = tracker.getTarget().get(0);
                if (targetAudiance.equals(AccessRoleType.ALL.toString())) {
                    tracker.setTrackerState(TrackerState.ON.toString());
                } else {
                    if ((modelGroupMember.isAdmin() && targetAudiance.equals(AccessRoleType.USER.toString())) || (!modelGroupMember.isAdmin() && targetAudiance.equals(AccessRoleType.ADMIN.toString()))) {
                        tracker.setTrackerState(TrackerState.OFF.toString());
                    } else {
                        tracker.setTrackerState(TrackerState.ON.toString());
                    }
                }
            }
        } else {

            // On update, an on-demand tracker keeps the start time stored locally instead of the
            // incoming one.
            ModelTracker existingTracker = ORMQueries.getTrackerWithDetails(tracker.getGroupId(), tracker.getTrackerId());
            if (existingTracker != null && tracker.isOnDemand()) {
                tracker.setStarttime(existingTracker.getStarttime());
            }

            if (tracker.getTarget() != null && tracker.getTarget().size() > 0) {
                String targetAudiance = tracker.getTarget().get(0);
                if (targetAudiance.equals(AccessRoleType.ALL.toString())) {
                    tracker.setTrackerState(TrackerState.ON.toString());
                } else {
                    // On update, a non-admin gets OFF for any target other than USER, so a target
                    // role besides ALL, USER or ADMIN is OFF here but ON in the add branch.
                    if ((modelGroupMember.isAdmin() && targetAudiance.equals(AccessRoleType.USER.toString())) || (!modelGroupMember.isAdmin() && !targetAudiance.equals(AccessRoleType.USER.toString()))) {
                        tracker.setTrackerState(TrackerState.OFF.toString());
                    } else {
                        tracker.setTrackerState(TrackerState.ON.toString());
                    }

                }
            }
        }

        tracker.save();
        LoggerUtils.log(Log.INFO, "TrackerUtilities.resetTracker.end", "Tracker info saved - " + tracker.toString());
    }

    /**
     * Cancels and deletes every stored tracker. A SQLException is printed and stops the loop at
     * that point.
     */
    public static void cancelAllAlarms() {
        try {
            List<ModelTracker> listModelTrackers = ORMQueries.getTrackerDao().queryForAll();
            for (ModelTracker dbTracker : listModelTrackers) {
                cancelAlarm(dbTracker);
                dbTracker.delete();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
