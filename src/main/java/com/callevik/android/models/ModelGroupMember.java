/*
 * Represents one member of a group, persisted through ORMLite in the group_member table and read
 * from JSON with unknown properties ignored. Besides the stored identity, phone, role and name
 * fields, it works out a display name by checking the logged-in user, a local alias and the
 * contact map held by ApplicationFile. Role questions are answered by comparing the role string
 * case-insensitively, and the selection flag lives only in memory, for list state.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.callevik.android.ApplicationFile;
import com.callevik.android.R;

import java.io.Serializable;
import java.util.UUID;

/**
 * Group member item model
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "group_member")
public class ModelGroupMember extends BaseModel implements Serializable
{
    /**
     * Primary key; no constructor or setter in this class assigns it.
     */
    @DatabaseField(id = true)
    private String id;

    @DatabaseField(columnName = COLUMN_NAME_USER_ID)
    private UUID userId;

    @DatabaseField(columnName = COLUMN_NAME_USER_PHONE)
    private String userPhone;

    @DatabaseField(columnName = COLUMN_NAME_ROLE)
    private String role;

    @DatabaseField(columnName = COLUMN_NAME_GROUP_ID)
    private UUID groupId;

    @DatabaseField(columnName = COLUMN_NAME_USER_NAME)
    private String userName;

    /**
     * deviceName and alias use ORMLite's default column names, which are the field names
     * themselves.
     */
    @DatabaseField
    private String deviceName;

    @DatabaseField
    private String alias;

    /**
     * Not annotated as a column, so the selection state is lost when the row is reloaded from the
     * database.
     */
    private boolean isSelected;

    public static final String COLUMN_NAME_USER_ID = "userId";
    public static final String COLUMN_NAME_USER_PHONE = "userPhone";
    public static final String COLUMN_NAME_USER_NAME = "userName";
    public static final String COLUMN_NAME_GROUP_ID = "groupId";
    public static final String COLUMN_NAME_ROLE = "role";
    public static final String COLUMN_NAME_DEVICE_NAME = "deviceName";
    public static final String ROLE_ADMIN = "ADMIN";
    public static final String ROLE_SUPER_ADMIN = "SUPERADMIN";
    public static final String ROLE_USER = "USER";
    public static final String ROLE_GUEST = "GUEST";

    public ModelGroupMember()
    {
    }

    /**
     * Leaves id, deviceName and alias null and isSelected false.
     */
    public ModelGroupMember(UUID groupId, UUID userId, String userPhone, String role, String userName)
    {
        this.groupId = groupId;
        this.userId = userId;
        this.userPhone = userPhone;
        this.role = role;
        this.userName = userName;
    }

    public UUID getUserId()
    {
        return userId;
    }

    public void setUserId(UUID userId)
    {
        this.userId = userId;
    }

    public String getUserPhone()
    {
        return userPhone;
    }

    public void setUserPhone(String userPhone)
    {
        this.userPhone = userPhone;
    }

    public String getRole()
    {
        return role;
    }

    public void setRole(String role)
    {
        this.role = role;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public UUID getGroupId()
    {
        return groupId;
    }

    public void setGroupId(UUID groupId)
    {
        this.groupId = groupId;
    }

    @Override
    public String toString()
    {
        return getGroupMemberName();
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    public String getAlias()
    {
        return alias;
    }

    public void setAlias(String alias)
    {
        this.alias = alias;
    }

    public String getGroupMemberName()
    {
        // Picks the first label available, in this order: the localized "you" string for the
        // logged-in user, the alias, the contact name stored under this phone, userName, then the
        // phone. For example, a member with no alias whose phone is a key in the contacts map
        // shows that contact's name even when userName is set. userId must be non-null, since
        // equals is called on it.
        if(getUserId().equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserId()))
        {
            return ApplicationFile.getInstance().getString(R.string.you);
        }
        if(alias != null)
        {
            return alias;
        }
        else if(ApplicationFile.getInstance().getContactsMap().get(getUserPhone()) != null)
        {
            // Values in the contacts map are cast to String, so a non-String value throws
            // ClassCastException here.
            return (String) ApplicationFile.getInstance().getContactsMap().get(getUserPhone());
        }
        else if(userName != null)
        {
            return userName;
        }
        else
        {
            return userPhone;
        }
    }

    /**
     * Ignores the alias, the contacts and the logged-in check, and uses only userName, falling
     * back to the phone.
     */
    public String getGroupMemberNameFoOther()
    {
        if(userName != null)
        {
            return userName;
        }
        else
        {
            return userPhone;
        }
    }
    public boolean isAdmin()
    {
        // SUPERADMIN also counts as an admin; a null role gives false, because equalsIgnoreCase
        // returns false for null.
        return ROLE_ADMIN.equalsIgnoreCase(role) || ROLE_SUPER_ADMIN.equalsIgnoreCase(role);
    }

    public boolean isSuperAdmin()
    {
        return ROLE_SUPER_ADMIN.equalsIgnoreCase(role);
    }

    public boolean isUser()
    {
        // True only for USER; admins, super admins and guests all give false.
        return ROLE_USER.equalsIgnoreCase(role);
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }
}
