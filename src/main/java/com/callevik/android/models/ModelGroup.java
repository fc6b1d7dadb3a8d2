/*
 * Stores a group record with OrmLite in the table "group", keyed by groupId, and also reads it
 * from JSON through Jackson with unknown properties ignored. Several per-group flags are not
 * columns of their own: the unread count, welcome screen flag, last message, tracker state, mute
 * and partially-saved flags are entries in the groupMetaInfo map, which is serialized into a
 * single column. getGroupMetaInfo creates that map lazily, so these accessors always have a map to
 * use. Fields without a DatabaseField annotation exist only in memory and JSON. delete removes
 * dependent member and tracker data and then the group row.
 */
package com.callevik.android.models;

import android.content.Intent;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.callevik.android.ActivityAssociatedUserAndGroupList;
import com.callevik.android.ActivityChatScreen;
import com.callevik.android.ActivityGroupMembers;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventRefreshGroupList;
import com.callevik.android.TrackerManager.TrackerUtilities;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.utils.code.It;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "group")
public class ModelGroup extends BaseModel implements Serializable {

    public static String STORE_MODULE = "STORE";
    public static String PAYMENT = "PAYMENT";
    public static final String GROUP_TYPE_OPEN = "OPEN";
    public static final String GROUP_TYPE_CLOSED = "CLOSED";
    @DatabaseField
    private Long latestMessageTimeStamp = null;
    /**
     * Equals the Java field name of latestMessageTimeStamp, which OrmLite uses as the column name
     * when the annotation gives none.
     */
    public static String LATEST_MSG_TIMESTAMP = "latestMessageTimeStamp";
    /**
     * Used as a key inside groupMetaInfo, not as a column, even though it sits next to a
     * column-name constant.
     */
    public static String LAST_RECEIVED_MESSAGE = "lastReceivedMessage";
    public static final String LAST_RECEIVED_MSG = "LAST_RECEIVED_MSG";
    /**
     * The annotated fields below use these as their column names, so changing one renames the
     * column that existing stored rows were written under.
     */
    public final static String COLUMN_NAME_GROUP_ID = "groupId";
    public final static String COLUMN_NAME_COMPANY_ID = "companyId";
    public final static String COLUMN_NAME_NAME = "name";
    public final static String COLUMN_NAME_OWNERSHIP_TYPE = "ownershipType";
    public final static String COLUMN_NAME_TYPE = "type";
    public static final String TRACKER_STATE = "TRACKER_STATE";
    /**
     * Keys inside groupMetaInfo; the private ones can be reached only through the accessors in
     * this class.
     */
    public static final String UNREAD_MSG_COUNT = "UNREAD_MSG_COUNT";
    private static final String PARTIALLY_SAVED = "PARTIALLY_SAVED";
    private static final String MUTE_NOTIFICATIONS = "MUTE_NOTIFICATIONS";
    /**
     * The column default and the field initializer both give true, so stored rows and new objects
     * agree when nothing sets the value.
     */
    @DatabaseField(canBeNull = false, defaultValue = "true")
    private boolean chatsLeft = true;
    /**
     * These fields carry no DatabaseField annotation, so they exist only in memory and JSON and
     * stay null on a group read from the database.
     */
    ModelForm[] forms;
    String forumType;
    String iconName;
    ModelGroupMember[] members;
    ModelMediaDirectory[] mediaDirectories;
    ModelTracker[] trackers;
    /**
     * Primary key: OrmLite creates, updates and deletes group rows by this id, so it must be set
     * before the group is saved or deleted.
     */
    @DatabaseField(columnName = COLUMN_NAME_GROUP_ID, id = true)
    private UUID groupId;
    /**
     * Stored as one Java-serialized blob, so every map and its contents must be serializable, and
     * the column cannot be queried by value.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private HashMap<String, String>[] paymentPortals;
    @DatabaseField(columnName = COLUMN_NAME_COMPANY_ID)
    private UUID companyId;
    @DatabaseField(columnName = COLUMN_NAME_NAME)
    private String name;
    @DatabaseField(columnName = COLUMN_NAME_OWNERSHIP_TYPE)
    private String ownershipType;
    @DatabaseField(columnName = COLUMN_NAME_TYPE)
    private String type;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<String> tags;
    /**
     * Serialized blob that holds the flags behind the meta-info accessors. Those setters change
     * only this in-memory map and do not write to the database themselves; a change is stored only
     * when the group is saved afterwards.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private HashMap<String, Object> groupMetaInfo;
    @DatabaseField
    private Date createdOn;
    @DatabaseField
    private UUID createdBy;
    @DatabaseField
    private String createdByName;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<String> modules;
    @DatabaseField
    private String imageUrl;
    @DatabaseField
    private String about;
    /**
     * Not persisted; kept only on the object in memory.
     */
    private boolean selected;
    @DatabaseField
    private String companyName;
    private ArrayList<NavigationNode> navigationNodes;

    public ArrayList<HashMap> getTaskDetails() {
        return taskDetails;
    }

    public void setTaskDetails(ArrayList<HashMap> taskDetails) {
        this.taskDetails = taskDetails;
    }

    /**
     * Serialized blob, like the other collection columns.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<HashMap> taskDetails;

    /**
     * OrmLite and Jackson build objects through this constructor before filling fields, so every
     * new object starts flagged as partially saved. A stored or deserialized groupMetaInfo later
     * replaces the map, and this flag with it.
     */
    public ModelGroup() {
        setPartiallySaved(true);
    }

    /**
     * Chains to the no-arg constructor, so the partially-saved flag is set here too.
     */
    public ModelGroup(UUID groupId, UUID companyId, String name, String ownershipType, String type) {
        this();
        this.groupId = groupId;
        this.companyId = companyId;
        this.name = name;
        this.ownershipType = ownershipType;
        this.type = type;
    }

    public ModelMediaDirectory[] getMediaDirectories() {
        return mediaDirectories;
    }

    public void setMediaDirectories(ModelMediaDirectory[] mediaDirectories) {
        this.mediaDirectories = mediaDirectories;
    }

    public UUID getGroupId() {
        return groupId;
    }

    public void setGroupId(UUID groupId) {
        this.groupId = groupId;
    }

    public UUID getCompanyId() {
        return companyId;
    }

    public void setCompanyId(UUID companyId) {
        this.companyId = companyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwnershipType() {
        return ownershipType;
    }

    public void setOwnershipType(String ownershipType) {
        this.ownershipType = ownershipType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ModelGroupMember[] getMembers() {
        return members;
    }

    public void setMembers(ModelGroupMember[] members) {
        this.members = members;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getForumType() {
        return forumType;
    }

    public void setForumType(String forumType) {
        this.forumType = forumType;
    }

    public ModelForm[] getForms() {
        return forms;
    }

    public void setForms(ModelForm[] forms) {
        this.forms = forms;
    }


    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    @Override
    public String toString() {
        return "ModelGroup{" +
                "companyId=" + companyId +
                ", iconName='" + iconName + '\'' +
                ", forumType='" + forumType + '\'' +
                ", members=" + Arrays.toString(members) +
                ", groupId=" + groupId +
                ", name='" + name + '\'' +
                ", ownershipType='" + ownershipType + '\'' +
                ", type='" + type + '\'' +
                ", forms=" + Arrays.toString(forms) +
                '}';
    }

    /**
     * A missing key reads as 0. The stored value must be an Integer, because any other number type
     * in the map makes the cast fail.
     */
    public Integer getUnReadMessageCount() {
        Integer count = (Integer) getGroupMetaInfo().get(UNREAD_MSG_COUNT);
        if (count == null) {
            return 0;
        } else {
            return count;
        }
    }

    public void setUnReadMessageCount(Integer unReadMessageCount) {
        getGroupMetaInfo().put(UNREAD_MSG_COUNT, unReadMessageCount);
    }

    /**
     * A missing key reads as true. The key is a literal here rather than one of the constants
     * above.
     */
    public boolean getWelcomeScreenStatus() {
        Boolean shown = (Boolean) getGroupMetaInfo().get("WELCOME_SCREEN_GUIDE");
        return shown == null ? true : shown;
    }

    public void setWelcomeScreenStatus(boolean status) {
        getGroupMetaInfo().put("WELCOME_SCREEN_GUIDE", status);
    }


    public Long getLatestMessageTimeStamp() {
        return latestMessageTimeStamp;
    }

    public void setLatestMessageTimeStamp(Long latestMessageTimeStamp) {
        this.latestMessageTimeStamp = latestMessageTimeStamp;
    }

    /**
     * May return null, unlike getTrackerStateInfo, which turns a missing key into an empty string.
     */
    public String getLastReceivedMessage() {
        return (String) getGroupMetaInfo().get(LAST_RECEIVED_MESSAGE);
    }

    public void setLastReceivedMessage(String lastReceivedMessage) {
        getGroupMetaInfo().put(LAST_RECEIVED_MESSAGE, lastReceivedMessage);
    }

    public ModelTracker[] getTrackers() {
        return trackers;
    }

    public void setTrackers(ModelTracker[] trackers) {
        this.trackers = trackers;
    }

    /**
     * When no map was set or loaded, creates an empty one on first access and keeps it, so every
     * meta-info accessor can read and write without a null check. A null passed to
     * setGroupMetaInfo is replaced the same way on the next read.
     */
    public HashMap<String, Object> getGroupMetaInfo() {

        if (groupMetaInfo == null) {
            groupMetaInfo = new HashMap<>();
        }
        return groupMetaInfo;
    }

    public void setGroupMetaInfo(HashMap<String, Object> groupMetaInfo) {
        this.groupMetaInfo = groupMetaInfo;
    }

    public String getTrackerStateInfo() {
        String trackerState = (String) getGroupMetaInfo().get(TRACKER_STATE);
        return trackerState == null ? "" : trackerState;
    }

    public void setTrackerStateInfo(String jsonTrackerStateInfo) {
        getGroupMetaInfo().put(TRACKER_STATE, jsonTrackerStateInfo);
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public UUID getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(UUID createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public ArrayList<String> getModules() {
        return modules;
    }

    public void setModules(ArrayList<String> modules) {
        this.modules = modules;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public HashMap<String, String>[] getPaymentPortals() {
        return paymentPortals;
    }

    public void setPaymentPortals(HashMap<String, String>[] paymentPortals) {
        this.paymentPortals = paymentPortals;
    }

    public boolean isChatsLeft() {
        return chatsLeft;
    }

    public void setChatsLeft(boolean chatsLeft) {
        this.chatsLeft = chatsLeft;
    }

    public ArrayList<NavigationNode> getNavigationNodes() {
        return navigationNodes;
    }

    public void setNavigationNodes(ArrayList<NavigationNode> navigationNodes) {
        this.navigationNodes = navigationNodes;
    }

    /**
     * A missing key means not muted; a stored value that is not a Boolean makes the cast fail.
     */
    public boolean isNotificationMute() {
        Object muteNotification = getGroupMetaInfo().get(MUTE_NOTIFICATIONS);
        if (null == muteNotification) {
            return false;
        } else {
            return (boolean) muteNotification;
        }
    }

    public void setMuteNotifications(boolean muteNotifications) {
        getGroupMetaInfo().put(MUTE_NOTIFICATIONS, muteNotifications);
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * A missing key means partially saved, so a group whose stored map lacks the flag, or whose
     * map is null, still reports true.
     */
    public boolean isPartiallySaved() {
        Object savedPartially = getGroupMetaInfo().get(PARTIALLY_SAVED);
        if (null == savedPartially) {
            return true;
        } else {
            return (boolean) savedPartially;
        }
    }

    public void setPartiallySaved(boolean partiallySaved) {
        getGroupMetaInfo().put(PARTIALLY_SAVED, partiallySaved);
    }

    /**
     * Steps run in order: the group's member rows, its tracker alarm and its tracker rows are
     * removed before the group row itself. A SQLException from the final delete is only printed,
     * so the dependent data may already be gone while the group row remains.
     */
    @Override
    public void delete() {
        super.delete();
        ORMQueries.deleteAllGroupMembers(getGroupId());
        TrackerUtilities.cancelAlarm(getGroupId());
        ORMQueries.deleteAllTrackers(getGroupId());

        if (ApplicationFile.getInstance().getForeGroundContext() instanceof ActivityChatScreen
                || ApplicationFile.getInstance().getForeGroundContext() instanceof ActivityGroupMembers) {
            new Intent(ApplicationFile.getInstance().getForeGroundContext(), ActivityAssociatedUserAndGroupList.class).getComponent();
        }

        try {
            ORMQueries.getGroupDao().delete(this);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The refresh event is posted only when the group list screen is in the foreground; other
        // screens receive no notification from this method.
        if (ApplicationFile.getInstance().getForeGroundContext() instanceof ActivityAssociatedUserAndGroupList) {
            EventBus.getDefault().post(new EventRefreshGroupList());
        }

    }

    public ArrayList<UUID> getChildIds() {
        return childIds;
    }

    public void setChildIds(ArrayList<UUID> childIds) {
        this.childIds = childIds;
    }

    /**
     * Serialized list of UUIDs; its accessors sit just above it.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<UUID> childIds;

    /**
     * Returns true only when It.isFalse holds both for the app-wide sound-mute preference and for
     * this group's isNotificationMute; if either check fails, it returns false.
     */
    public boolean isSoundNotificationEnabled() {

        if (It.isFalse(ApplicationFile.getInstance().getPreferences().isSoundMuteOfNotificationPref()) && It.isFalse(isNotificationMute())) {
            return true;
        } else {
            return false;
        }
    }

}
