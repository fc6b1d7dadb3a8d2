/*
 * Stores one count per tracker in the TrackerCount table through ORMLite, keyed by the tracker
 * UUID, and can also be read from JSON with unknown properties ignored.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "TrackerCount")
public class TrackerCount implements Serializable {
    /**
     * Equals the trackerId field name, which ORMLite uses as the column name by default.
     */
    public static String TRACKER_ID = "trackerId";
    @DatabaseField
    int count;
    @DatabaseField(id = true)
    UUID trackerId;

    /**
     * ORMLite needs a no-argument constructor to create instances before it fills the fields from
     * a row.
     */
    public TrackerCount() {
    }

    public TrackerCount(UUID trackerId, int count) {
        this.trackerId = trackerId;
        this.count = count;
    }

    public UUID getTrackerId() {
        return this.trackerId;
    }

    public void setTrackerId(UUID trackerId) {
        this.trackerId = trackerId;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
