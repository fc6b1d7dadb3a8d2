/*
 * Stores one media item in the media_files table and links it to a directory and a group by string
 * IDs. Its descriptive payload is kept as a serialized map and turned into a MediaAnswer on demand
 * through the application's Jackson ObjectMapper. Writes go through createOrUpdate and
 * deleteFromDb, which change the database through ORMQueries or the inherited delete and then post
 * EventBus events for directory and gallery listeners. The BaseMediaInterface methods expose the
 * ID, the answer and the directory name to gallery code.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventAddMediaToDirectory;
import com.callevik.android.Events.EventRemoveMediaFromDirectory;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.ui.media.GalleryEventBus;
import com.callevik.android.utils.code.It;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "media_files")
public class ModelMedia extends BaseModel implements Serializable, BaseMediaInterface
{
    @DatabaseField(columnName = COLUMN_MEDIA_ID, id = true)
    private String mediaId;

    /**
     * Not annotated as a column, so the date is lost when the row is reloaded from the database.
     */
    private Date date;

    public Date getDate()
    {
        return date;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    @DatabaseField
    private String type;

    @DatabaseField(columnName = COLUMN_NAME_ADDEDBY)
    private String addedBy;

    @DatabaseField(columnName = COLUMN_NAME_ADDEDON)
    private String addedOn;

    @DatabaseField(columnName = COLUMN_NAME_DIRECTORY_ID)
    private String directoryId;

    @DatabaseField
    private String groupId;

    /**
     * Written as one Java-serialized blob, so every key and value in the map must be Serializable
     * for the write to succeed.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private HashMap mediaInfo;

    public static final String COLUMN_MEDIA_ID = "mediaId";
    public static final String COLUMN_NAME_ADDEDBY = "addedBy";
    public static final String COLUMN_NAME_ADDEDON = "addedOn";
    public static final String COLUMN_NAME_ACTUAL_URL = "localUrl";
    public static final String COLUMN_NAME_DIRECTORY_ID = "directoryId";
    public static final String COLUMN_NAME_GROUP_ID = "groupId";
    public static final String COLUMN_NAME_UPLOAD_STATUS = "uploadStatus";
    public static final String COLUMN_MEDIA_URL = "url";
    public static final String COLUMN_DIRECTORY_NAME = "description";
    public static final String MODEL_MEDIA_CLASS_NAME = "modelMedia";

    public String getAddedBy()
    {
        return addedBy;
    }

    public void setAddedBy(String addedBy)
    {
        this.addedBy = addedBy;
    }

    public String getAddedOn()
    {
        return addedOn;
    }

    public void setAddedOn(String addedOn)
    {
        this.addedOn = addedOn;
    }

    public String getDirectoryId()
    {
        return directoryId;
    }

    public void setDirectoryId(String directoryId)
    {
        this.directoryId = directoryId;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public HashMap getMediaInfo()
    {
        return mediaInfo;
    }

    /**
     * Static, so callers can convert any raw media map; the result depends on how the mapper binds
     * the map's keys onto MediaAnswer.
     */
    public static MediaAnswer getMediaAnswerObject(HashMap hashMap)
    {
        return ApplicationFile.getInstance().getObjectMapper().convertValue(hashMap, MediaAnswer.class);
    }

    public void setMediaInfo(HashMap mediaInfo)
    {
        this.mediaInfo = mediaInfo;
    }

    public String getMediaId()
    {
        return mediaId;
    }

    public void setMediaId(String mediaId)
    {
        this.mediaId = mediaId;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void createOrUpdate()
    {
        try
        {
            // The existence check chooses between update and create, and the boolean passed to
            // EventAddMediaToDirectory records which one ran: true for an update of an existing
            // row, false for a new row.
            if (ORMQueries.getMediaDao().idExists(mediaId))
            {
                ORMQueries.getMediaDao().update(this);
                EventBus.getDefault().post(new EventAddMediaToDirectory(this, true));
            }
            else
            {
                ORMQueries.getMediaDao().create(this);
                EventBus.getDefault().post(new EventAddMediaToDirectory(this, false));
            }
            // Falls back to an empty name when the directory is not stored locally, so the gallery
            // event is still posted.
            String directoryName = "";
            // directoryId must be a non-null UUID string, or UUID.fromString throws an unchecked
            // exception that the SQLException handler below does not catch.
            ModelMediaDirectory modelMediaDirectory = ORMQueries.getMediaDirectoryById(UUID.fromString(directoryId));
            if(It.isNotNull(modelMediaDirectory))
            {
                directoryName = modelMediaDirectory.getName();
            }
            GalleryEventBus galleryEventBus = new GalleryEventBus(mediaId, getMediaAnswerObject(getMediaInfo()), directoryName);
            EventBus.getDefault().post(galleryEventBus);
        }
        catch (SQLException e)
        {
            // A database failure is only printed, so the caller gets no signal and any events not
            // yet posted are skipped.
            e.printStackTrace();
        }
    }

    public void deleteFromDb()
    {
        // The row is removed before the event is posted, so listeners that query the database no
        // longer find it.
        delete();
        EventBus.getDefault().post(new EventRemoveMediaFromDirectory(getGroupId(), getDirectoryId(), getMediaId()));
    }

    @Override
    public String getUniqueId()
    {
        return mediaId;
    }

    @Override
    public MediaAnswer getMediaAnswer()
    {
        return getMediaAnswerObject(mediaInfo);
    }

    @Override
    public String getName()
    {
        // Looks the directory up on every call, so each name read costs a database query; a
        // directory not found locally gives an empty string.
        ModelMediaDirectory modelMediaDirectory = ORMQueries.getMediaDirectoryById(UUID.fromString(directoryId));
        if(It.isNotNull(modelMediaDirectory))
        {
            return modelMediaDirectory.getName();
        }
        else
        {
            return "";
        }
    }
}
