/*
 * Mutable holder for the five string fields of a like request: the liked entity and its type, the
 * like type, the node and the user. It has a no-argument constructor and one getter and one setter
 * per field. Callers fill it through the setters, and any field left unset stays null.
 */
package com.callevik.android.ui.feedPost;

// Request body of ServiceNodeApi.likePost, written by Jackson through the getters.
public class LikePostObject {

    private String entityId;
    private String entityType;
    private String likeType;
    private String nodeId;
    private String userId;

    public LikePostObject() {
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getLikeType() {
        return likeType;
    }

    public void setLikeType(String likeType) {
        this.likeType = likeType;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
