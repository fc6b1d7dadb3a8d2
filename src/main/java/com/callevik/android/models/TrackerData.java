/*
 * Stores location samples in the TrackerData table through ORMLite and converts them to and from
 * JSON with Jackson. Setters fill a sample, and setTrackingDate derives the day column from
 * deviceTime, so it has to run after setDeviceTime. getLatLong hands the position to map code and
 * is kept out of JSON.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.android.gms.maps.model.LatLng;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * One location sample of a tracker, keyed by the client-made clientDataId. Samples are kept with
 * sent = false until a batch is accepted by the server. deviceTime is the sample time as text:
 * "yyyy-MM-dd'T'HH:mm:ss.SSSZ" for samples taken here, epoch milliseconds in server data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "TrackerData")
public class TrackerData implements Serializable {

    /**
     * Tried first on deviceTime; Z matches a numeric offset such as -0800.
     */
    private static final String DEVICE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    /**
     * Day-only pattern, so every sample from one calendar day shares one trackingDate value.
     */
    private static final String TRACKING_DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Primary key that is not generated, so it must be set before the row is created.
     */
    @DatabaseField(id = true)
    @JsonProperty
    private UUID clientDataId;
    @DatabaseField
    private UUID groupId;
    @DatabaseField
    private UUID trackerId;
    @DatabaseField
    private double latitude;
    @DatabaseField
    private double longitude;
    @DatabaseField
    private float accuracy;
    @DatabaseField
    private String provider;
    @DatabaseField
    private String network;
    @DatabaseField
    private String wifi;
    @DatabaseField
    private String deviceTime;
    @DatabaseField
    private String trackingDate;
    /**
     * Java's default of false applies, so a new TrackerData counts as unsent until setSent(true)
     * is called.
     */
    @DatabaseField
    private boolean sent;

    public TrackerData() {
    }

    public void setClientDataId(UUID clientDataId) {
        this.clientDataId = clientDataId;
    }

    public UUID getGroupId() {
        return groupId;
    }

    public void setGroupId(UUID groupId) {
        this.groupId = groupId;
    }

    public UUID getTrackerId() {
        return trackerId;
    }

    public void setTrackerId(UUID trackerId) {
        this.trackerId = trackerId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Keeps this derived getter from adding a latLong key to the JSON. Each call builds a new
     * LatLng from the two stored doubles.
     */
    @JsonIgnore
    public LatLng getLatLong() {
        return new LatLng(latitude, longitude);
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public String getDeviceTime() {
        return deviceTime;
    }

    public void setDeviceTime(String deviceTime) {
        this.deviceTime = deviceTime;
    }

    public String getTrackingDate() {
        return trackingDate;
    }

    /**
     * Sets the tracking date ("yyyy-MM-dd", device time zone) from deviceTime, which may be a
     * formatted device time or epoch milliseconds. An unreadable or missing deviceTime leaves it
     * unchanged.
     */
    public void setTrackingDate() {
        if (deviceTime == null)
            return;
        Date date;
        try {
            // A new formatter is made per call, so no SimpleDateFormat instance, which is not
            // thread-safe, is ever shared.
            date = new SimpleDateFormat(DEVICE_TIME_FORMAT, Locale.US).parse(deviceTime);
        } catch (ParseException e) {
            try {
                // Fallback for epoch text: for example, "1500" fails the pattern above and is read
                // as 1500 ms after the epoch.
                date = new Date(Long.parseLong(deviceTime));
            } catch (NumberFormatException ex) {
                // Long.parseLong also rejects text with a decimal point or exponent, such as
                // "1.5e12", which ends up here.
                return;
            }
        }
        // Uses the default time zone, so the same instant can yield different days on devices set
        // to different zones.
        trackingDate = new SimpleDateFormat(TRACKING_DATE_FORMAT, Locale.US).format(date);
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }
}
