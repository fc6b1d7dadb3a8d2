/*
 * Describes a media directory stored in the media_directory table, tied to a group and carrying a
 * name, a banner URL and two import flags. Each instance gets a random UUID string as its local
 * primary key, which is separate from the directoryId value it also stores.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "media_directory")
public class ModelMediaDirectory implements Serializable
{
    @DatabaseField(columnName = COLUMN_NAME_GROUP_ID)
    private UUID groupId;

    public String[] getGroups()
    {
        return groups;
    }

    public void setGroups(String[] groups)
    {
        this.groups = groups;
    }

    /**
     * Not a database column, so the groups array survives only Java serialization and JSON
     * binding.
     */
    private String[] groups;

    public static final String COLUMN_UNIQUE_ID = "directoryId";
    public static final String COLUMN_DIRECTORY_NAME = "name";
    public static final String COLUMN_BANNER_URL = "url";
    public static final String COLUMN_NAME_GROUP_ID = "groupId";
    public static final String COLUMN_DIRECTORY_ID = "uniqueId";

    /**
     * The key is stored in the column named "directoryId", while the directoryId field below is
     * stored in the column "uniqueId", so queries must use these constants rather than the field
     * names. A new random value is made for every instance, including the ones ORMLite builds
     * before it fills their fields from a row.
     */
    @DatabaseField(columnName = COLUMN_UNIQUE_ID, id = true)
    private String uniqueId = UUID.randomUUID().toString();

    @DatabaseField(columnName = COLUMN_DIRECTORY_ID)
    private String directoryId;

    @DatabaseField(columnName = COLUMN_DIRECTORY_NAME)
    private String name;

    @DatabaseField(columnName = COLUMN_BANNER_URL)
    private String url;

    @DatabaseField
    private boolean isImported;

    @DatabaseField
    private boolean isImportable;

    public UUID getGroupId()
    {
        return groupId;
    }

    public void setGroupId(UUID groupId)
    {
        this.groupId = groupId;
    }

    public String getDirectoryId()
    {
        return directoryId;
    }

    public void setDirectoryId(String directoryId)
    {
        this.directoryId = directoryId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String dirctoryName)
    {
        this.name = dirctoryName;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public boolean isImported()
    {
        return isImported;
    }

    public void setImported(boolean imported)
    {
        isImported = imported;
    }

    public boolean isImportable()
    {
        return isImportable;
    }


    public void setImportable(boolean importable)
    {
        isImportable = importable;
    }

    public ModelMediaDirectory()
    {
    }


    /**
     * Runs the no-argument constructor first; the field initializer has already assigned the
     * random uniqueId, and groupId and both import flags keep their defaults.
     */
    public ModelMediaDirectory(String directoryId, String name, String url)
    {
        this();
        this.directoryId = directoryId;
        this.name = name;
        this.url = url;
    }

    public String getUniqueId()
    {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId)
    {
        this.uniqueId = uniqueId;
    }
}
