/*
 * Persists alerts in the ORMLite table "alertTable", keyed by alertId, and maps them from JSON
 * while skipping unknown properties. Scalar fields become plain columns, and the four HashMap
 * fields are stored as Java-serialized blobs. Static strings supply column names for queries and
 * status values.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.UUID;

@DatabaseTable(tableName = "alertTable")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelAlert implements Serializable {
    /**
     * UUID primary key, so each alert occupies one row and lookups by id go through this column.
     */
    @DatabaseField(id = true)
    UUID alertId;

    @DatabaseField
    Long createdOn;

    @DatabaseField
    String status;

    @DatabaseField
    String bucket;

    @DatabaseField
    UUID userId;


    @DatabaseField
    String alertEventType;

    /**
     * Stored in a column named isRealTime; the accessors drop the "is" prefix for the bean
     * property.
     */
    @DatabaseField
    boolean isRealTime;

    /**
     * SERIALIZABLE stores the whole map as one Java-serialized byte blob. Every key and value put
     * into it must itself be Serializable, and SQL cannot query the map's contents.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    HashMap alertConfig;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    HashMap content;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    HashMap config;


    @DatabaseField(dataType = DataType.SERIALIZABLE)
    HashMap resourceReference;

    public boolean isRealTime() {
        return isRealTime;
    }

    public void setRealTime(boolean realTime) {
        isRealTime = realTime;
    }

    /**
     * These match the field names that ORMLite uses as default column names, for building queries.
     */
    public final static String ALERT_ID = "alertId";
    public final static String STATUS = "status";
    public final static String CREATED_ON = "createdOn";
    /**
     * Status strings for an alert: READ, UNREAD and QUEUED.
     */
    public final static String READ_ALERT = "READ";
    public final static String UNREAD_ALERT = "UNREAD";
    public final static String QUEUED_ALERT = "QUEUED";

    public Long getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Long createdOn) {
        this.createdOn = createdOn;
    }

    public UUID getAlertId() {
        return alertId;
    }

    public void setAlertId(UUID alertId) {
        this.alertId = alertId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public HashMap getResourceReference() {
        return resourceReference;
    }

    public void setResourceReference(HashMap resourceReference) {
        this.resourceReference = resourceReference;
    }

    public UUID getUserId() {
        return userId;
    }

    public void setUserId(UUID userId) {
        this.userId = userId;
    }

    public String getAlertEventType() {
        return alertEventType;
    }

    public void setAlertEventType(String alertEventType) {
        this.alertEventType = alertEventType;
    }

    public HashMap getcontent() {
        return content;
    }

    public void setcontent(HashMap content) {
        this.content = content;
    }

    public HashMap getAlertConfig() {
        return alertConfig;
    }

    public void setAlertConfig(HashMap alertConfig) {
        this.alertConfig = alertConfig;
    }

    public HashMap getConfig() {
        return config;
    }

    public void setConfig(HashMap config) {
        this.config = config;
    }
}
