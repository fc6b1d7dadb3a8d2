package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.UUID;

/**
 * Delivery status of an entity (a chat) for one user: sent as the body of a status update, and
 * returned per user by the entity delivery status API with the user and the time.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EntityInfo implements Serializable {

    @JsonProperty
    private UUID entityId;
    @JsonProperty
    private String entityType;
    @JsonProperty
    private UUID groupId;
    private String status;
    private Long timestamp;
    private UserIdentifier userIdentifier;

    public EntityInfo() {
    }

    public void setEntityId(UUID entityId) {
        this.entityId = entityId;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setGroupId(UUID groupId) {
        this.groupId = groupId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public UserIdentifier getUserIdentifier() {
        return userIdentifier;
    }

    /**
     * The user the status belongs to.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UserIdentifier implements Serializable {

        private UUID userId;
        private String name;

        public UUID getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }
    }
}
