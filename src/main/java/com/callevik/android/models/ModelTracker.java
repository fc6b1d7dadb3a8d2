package com.callevik.android.models;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.callevik.android.Events.EventRefreshGroupList;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.enums.TrackerState;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 *Model class for all the trackers
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "ModelTracker")
public class ModelTracker extends BaseModel implements Serializable {

    /**
     * trackerId is the primary key, so createOrUpdate replaces rows that share it.
     */
    @DatabaseField(id=true)
    UUID trackerId;

    @DatabaseField
    String starttime;

    @DatabaseField
    String endtime;

    /**
     * Stored as a serialized blob, so every element must be Serializable.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    ArrayList dayofweek;

    @DatabaseField
    int frequency;

    @DatabaseField
    int submitFrequency;

    @DatabaseField
    UUID groupId;

    @DatabaseField
    Boolean isAlarmActive;

    @DatabaseField
    String trackerState;

    @DatabaseField
    String name;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<String> target;

    @DatabaseField
    private boolean enableManualSwitch;

    @DatabaseField
    private boolean onDemand;

    public boolean isOnDemand() {
        return onDemand;
    }

    public void setOnDemand(boolean onDemand) {
        this.onDemand = onDemand;
    }

    public static final String TRACKER_ID = "trackerId";
    public static final String GROUP_ID = "groupId";

    public UUID getTrackerId() {
        return trackerId;
    }

    public void setTrackerId(UUID trackerId) {
        this.trackerId = trackerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public ArrayList getDayofweek() {
        return dayofweek;
    }

    public void setDayofweek(ArrayList dayofweek) {
        this.dayofweek = dayofweek;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getSubmitFrequency() {
        return submitFrequency;
    }

    public void setSubmitFrequency(int submitFrequency) {
        this.submitFrequency = submitFrequency;
    }

    public UUID getGroupId() {
        return groupId;
    }

    public void setGroupId(UUID groupId) {
        this.groupId = groupId;
    }

    public Boolean getIsAlarmActive() {
        // A null value from the database or JSON reads as inactive.
        if (isAlarmActive == null) return false;
        return isAlarmActive;
    }

    public void setIsAlarmActive(Boolean isAlarmActive) {
        this.isAlarmActive = isAlarmActive;
    }

    /**
     * Get tracker state.
     * @return String trackerState.
     */
    public String getTrackerState() {
        // A tracker with no stored state reads as ON here, and isTrackerStateOn returns true
        // for the same case.
        if (trackerState == null) {
            return TrackerState.ON.toString();
        }
        return trackerState;
    }

    /**
     * Set tracker state.
     * @param trackerState tracker state
     */
    @JsonIgnore
    public void setTrackerState(String trackerState) {
        // The owning group's stored state is saved before this field is set. Without a groupId
        // only the field changes, and a failed save still sets it.
        if (groupId != null) {
            ModelGroup group = ORMQueries.getGroupById(getGroupId());
            if (group != null) {
                group.setTrackerStateInfo(trackerState);
                try {
                    ORMQueries.getGroupDao().createOrUpdate(group);
                    // The refresh event is posted only after the group save succeeds.
                    EventBus.getDefault().post(new EventRefreshGroupList());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

        }
        // Only the in-memory field changes here; the tracker row itself is not written.
        this.trackerState = trackerState;
    }

    /**
     * Checks if the tracker state is on.
     * @return boolean isTrackerStateOn
     */
    @JsonIgnore
    public boolean isTrackerStateOn() {
        if (trackerState == null) {
            return true;
        }
        return trackerState.equals(TrackerState.ON.toString());
    }

    public void setTrackerStateAndDontCancelAlarm(String trackerState){
        // Unlike setTrackerState, the group lookup runs even when groupId is null.
        ModelGroup group = ORMQueries.getGroupById(getGroupId());
        if (group != null) {
            group.setTrackerStateInfo(trackerState);
            try {
                ORMQueries.getGroupDao().createOrUpdate(group);
                EventBus.getDefault().post(new EventRefreshGroupList());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        this.trackerState = trackerState;
    }

    public boolean getEnableManualSwitch() {
        return enableManualSwitch;
    }

    public void setEnableManualSwitch(boolean enableManualSwitch) {
        this.enableManualSwitch = enableManualSwitch;
    }

    public ArrayList<String> getTarget() {
        return target;
    }

    /**
     * Does this entry exist in the local database
     *
     * @return boolean
     */
    @JsonIgnore
    public boolean doesExist() {
        // Lookup matches on both groupId and trackerId.
        return ORMQueries.getTrackerWithDetails(groupId,trackerId) != null;
    }

    /**
     * Return the local copy of the object
     *
     * @return the locally stored tracker, or null if there is none
     */
    @JsonIgnore
    public ModelTracker getLocal() {
        return ORMQueries.getTrackerWithDetails(groupId, trackerId);
    }

    /*
    Conditions:
     lets say start time is s1 ,end time is e1 and current time is cT.
    case 1: s1-e1<0: cT must satisfy s1 <= cT < e1.
    case 2: s1-e1>0: the range wraps past midnight, so cT lies in it
          if it is before both s1 and e1, or after both s1 and e1.
    case 3: s1-e1=0: result is always false.
     */
    @JsonIgnore
    public boolean currentTimeLiesBetweenTrackersTime() {

        Log.d("Scheduled Service", "currentTimeLiesBetweenTrackersTime");
        String start1 = this.getStarttime();
        String end1 = this.getEndtime();

        // Start and end must be numeric HHmm strings; a null or non-numeric value makes parseInt
        // throw, e.g. "0930" gives 930.
        Integer s1 = Integer.parseInt(start1);
        Integer e1 = Integer.parseInt(end1);

        Date now = new Date();
        // HHmm uses the device's default time zone and a 24-hour clock, so 14:05 becomes "1405"
        // and parses to 1405, comparable with the stored start and end.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HHmm");
        String sCurrentTime = timeFormat.format(now);
        Integer cT = Integer.parseInt(sCurrentTime);

        //result1 is the result of s1-e1 comparison
        Boolean result1 = ((s1 - e1) > 0);

        if (result1) {
            // For a wrapping range such as s1=2200, e1=600: cT=2300 passes the second test, cT=500
            // the first, and cT=1200 fails both.
            if (((cT <= s1) && (cT < e1)) || ((cT >= s1) && (cT > e1))) {
                return true;
            }

        } else {
            // Equal start and end land here and can never match, since cT cannot be both at least
            // s1 and below e1.
            if (cT < e1 && cT >= s1) {
                return true;
            }
        }
        return false;
    }
}
