/*
 * Holds one feed post, filled from JSON by Jackson and stored by ORMLite in the feedsAndPost table
 * with postId as the primary key. Apart from accessors, two static helpers write through the DAO
 * from ORMQueries and then broadcast on the default EventBus. upsertPost looks the post up by node
 * id and post id first, so subscribers are told whether it was updated or newly added. deletePost
 * removes the stored row and announces it. SQLException in either helper is printed and swallowed,
 * so callers get no sign of failure. The BaseMediaInterface methods expose postId, mediaInfo and
 * createdByName under that interface's names.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.callevik.android.Events.EventFeedPostUpdated;
import com.callevik.android.Events.EventNewPostAdded;
import com.callevik.android.Events.EventPostDeleted;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.utils.code.It;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Unknown JSON properties are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "feedsAndPost")
public class SPNewsFeedModel implements Serializable, BaseMediaInterface {
    /**
     * Equal to the createdOn field name, which ORMLite uses as the column name by default, so it
     * can name that column in queries.
     */
    public static final String CREATED_ON = "createdOn";
    /**
     * Fixes the Java serialization version; changing it makes instances serialized under the old
     * value unreadable.
     */
    private static final long serialVersionUID = 4917715725888356502L;
    /**
     * FEED_POST_ID and FEED_POST_NODE_ID likewise equal the postId and nodeId field names and so
     * their default column names.
     */
    public static final String FEED_POST_ID = "postId";
    public static final String FEED_POST_NODE_ID = "nodeId";
    public static final String LOADER_FEED = "LOADER";
    /**
     * Upper- and lower-case spellings are separate constants, so an equals test against one
     * spelling does not match the other.
     */
    public static final String MEDIA_FEED_CAPITAL = "MEDIA";
    public static final String MEDIA_FEED_SMALL = "media";
    public static final String MEDIA_IMAGE_FEED_CAPITAL = "IMAGE";
    public static final String MEDIA_IMAGE_FEED_SMALL = "image";
    public static final String MEDIA_VIDEO_FEED_CAPITAL = "VIDEO";
    public static final String MEDIA_VIDEO_FEED_SMALL = "video";
    public static final String POLL_FEED = "POLL";
    /**
     * These are plain string values; postState is a free String column, so nothing in this class
     * limits it to them.
     */
    public static final String QUEUED_POST_STATE = "QUEUED";
    public static final String RETRY_POST_STATE = "RETRY";
    public static final String SENT_POST_STATE = "SENT";
    public static final String TEXT_FEED_CAPITAL = "TEXT";
    public static final String TEXT_FEED_SMALL = "text";
    private ArrayList<ModelComment> comments;
    @DatabaseField
    private String companyId;
    @DatabaseField
    private String createdBy;
    @DatabaseField
    private String createdByName;
    @DatabaseField
    private Long createdOn;
    @DatabaseField
    private String description;
    @DatabaseField
    private String hash;
    @DatabaseField
    private String identifier;
    /**
     * A primitive, so it defaults to false and is never null, unlike the boxed and reference
     * columns.
     */
    @DatabaseField
    private boolean likeFetched;
    /**
     * SERIALIZABLE columns hold the Java-serialized object as a blob, so rows load only while the
     * stored classes remain serialization-compatible.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private HashMap likeInfo;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private MediaAnswer mediaInfo;
    @DatabaseField
    private String message;
    @DatabaseField
    private String nodeId;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ModelPoll poll;
    /**
     * nodeId is not part of the key, so createOrUpdate matches rows by postId alone.
     */
    @DatabaseField(id = true)
    private String postId;
    @DatabaseField
    private String postState;
    @DatabaseField
    private String postType;
    @DatabaseField
    private String rank;
    @DatabaseField
    private String title;
    @DatabaseField
    private String ttl;
    @DatabaseField
    private String type;
    @DatabaseField
    private String url;

    public String getNodeId() {
        return this.nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getPostId() {
        return this.postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTtl() {
        return this.ttl;
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }

    public String getRank() {
        return this.rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public MediaAnswer getMediaInfo() {
        return this.mediaInfo;
    }

    public void setMediaInfo(MediaAnswer mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public Long getCreatedOn() {
        return this.createdOn;
    }

    public void setCreatedOn(Long createdOn) {
        this.createdOn = createdOn;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getPostType() {
        return this.postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedByName() {
        return this.createdByName;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public ModelPoll getPoll() {
        return this.poll;
    }

    public void setPoll(ModelPoll poll) {
        this.poll = poll;
    }

    /**
     * Returns the stored map itself, so changes made by the caller affect this post.
     */
    public HashMap getLikeInfo() {
        return this.likeInfo;
    }

    public void setLikeInfo(HashMap likeInfo) {
        this.likeInfo = likeInfo;
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getPostState() {
        return this.postState;
    }

    public void setPostState(String postState) {
        this.postState = postState;
    }

    public String getHash() {
        return this.hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public boolean isLikeFetched() {
        return this.likeFetched;
    }

    public void setLikeFetched(boolean likeFetched) {
        this.likeFetched = likeFetched;
    }

    public ArrayList<ModelComment> getComments() {
        return this.comments;
    }

    public void setComments(ArrayList<ModelComment> comments) {
        this.comments = comments;
    }

    /**
     * Both branches write with createOrUpdate, which inserts or replaces the row keyed by postId;
     * the lookup only decides whether EventFeedPostUpdated or EventNewPostAdded is posted. The
     * event goes out only after the write returns; if it throws SQLException, nothing is posted.
     * When the guard on the argument fails, nothing is read, written or posted.
     */
    public static void upsertPost(SPNewsFeedModel spInAppNotification) {
        if (!It.isNull(spInAppNotification)) {
            try {
                // The lookup has to come before the write; afterwards the row would always exist
                // and every call would be reported as an update.
                if (ORMQueries.getPost(spInAppNotification.getNodeId(), spInAppNotification.getPostId()) != null) {
                    ORMQueries.getFeedsAndPostDao().createOrUpdate(spInAppNotification);
                    EventBus.getDefault().post(new EventFeedPostUpdated(spInAppNotification));
                } else {
                    ORMQueries.getFeedsAndPostDao().createOrUpdate(spInAppNotification);
                    EventBus.getDefault().post(new EventNewPostAdded(spInAppNotification));
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes only when a stored post with the argument's node id and post id is found; otherwise
     * no row is deleted and no event is posted.
     */
    public static void deletePost(SPNewsFeedModel spNewsFeedModel) {
        if (!It.isNull(spNewsFeedModel)) {
            try {
                SPNewsFeedModel newsFeedModel = ORMQueries.getPost(spNewsFeedModel.getNodeId(), spNewsFeedModel.getPostId());
                if (It.isNotNull(newsFeedModel)) {
                    // Deletes and announces the stored copy rather than the argument, so
                    // subscribers receive the field values as they were persisted.
                    ORMQueries.getFeedsAndPostDao().delete(newsFeedModel);
                    EventBus.getDefault().post(new EventPostDeleted(newsFeedModel));
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same value as getPostId, the table's primary key.
     */
    @Override
    public String getUniqueId() {
        return this.postId;
    }

    @Override
    public MediaAnswer getMediaAnswer() {
        return this.mediaInfo;
    }

    /**
     * The media interface's name is the poster's createdByName, not the post title.
     */
    @Override
    public String getName() {
        return this.createdByName;
    }
}
