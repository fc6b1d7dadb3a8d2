/*
 * Represents a notification persisted in the ModelNotification table, built either by Jackson or
 * from an Android Bundle that carries its ID, type and data strings. Processing state is held in
 * the processed flag, failCount and markedAsRead. These start as false, zero and false and change
 * only through their setters.
 */
package com.callevik.android.models;

import android.os.Bundle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.LinkedHashMap;
import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "ModelNotification")
public class ModelNotification extends BaseModel
{
    @DatabaseField(id = true)
    private UUID notificationId;

    @DatabaseField
    private UUID from;

    @DatabaseField
    private String type;

    @DatabaseField
    private String data;

    /**
     * Boxed Long, so a notification built with the no-argument constructor has a null timestamp
     * until one is set.
     */
    @DatabaseField
    private Long timeStamp;

    @DatabaseField
    private boolean processed;

    /**
     * Not annotated as a column, so the miscellaneous data is kept only in memory and in JSON.
     */
    private LinkedHashMap miscellaneous;

    @DatabaseField
    private int failCount;

    @DatabaseField
    private boolean markedAsRead;

    public static final String TYPE = "type";
    public static final String FROM = "from";
    public static final String DATA = "data";
    public static final String TIMESTAMP = "timestamp";
    public static final String NOTIFICATION_ID = "notificationId";
    public static final String STATUS = "processed";
    public static final String MISCELLANEOUS = "miscellaneous";
    public static final String MARKED_AS_READ = "markedAsRead";

    public ModelNotification()
    {
    }

    public ModelNotification(Bundle bundle)
    {
        // The Bundle must hold a "notificationId" string in UUID form; a missing key makes
        // UUID.fromString throw NullPointerException, and a malformed one makes it throw
        // IllegalArgumentException.
        notificationId = UUID.fromString((String) bundle.get("notificationId"));
        data = (String) bundle.get("data");
        type = (String) bundle.get("type");
        // UUID.timestamp works only for time-based version 1 UUIDs and throws
        // UnsupportedOperationException for any other kind. The value is a count of 100-nanosecond
        // intervals from the UUID epoch, not Unix milliseconds. This constructor leaves the from
        // field null.
        timeStamp = notificationId.timestamp();
    }

    public UUID getNotificationId()
    {
        return notificationId;
    }

    public void setNotificationId(UUID notificationId)
    {
        this.notificationId = notificationId;
    }

    public UUID getFrom()
    {
        return from;
    }

    public void setFrom(UUID from)
    {
        this.from = from;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getData()
    {
        return data;
    }

    public void setData(String data)
    {
        this.data = data;
    }

    public Long getTimeStamp()
    {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    public boolean isProcessed()
    {
        return processed;
    }

    public void setProcessed(boolean processed)
    {
        this.processed = processed;
    }

    public LinkedHashMap getMiscellaneous()
    {
        return miscellaneous;
    }

    public void setMiscellaneous(LinkedHashMap miscellaneous)
    {
        this.miscellaneous = miscellaneous;
    }

    public int getFailCount()
    {
        return failCount;
    }

    public void setFailCount(int failCount)
    {
        this.failCount = failCount;
    }

    public boolean isMarkedAsRead()
    {
        return markedAsRead;
    }

    public void setMarkedAsRead(boolean markedAsRead)
    {
        this.markedAsRead = markedAsRead;
    }
}
