/*
 * Carries three UUIDs from a role-revocation reply (group, removedBy and user ids), which Jackson
 * fills through the setters while skipping any JSON properties not declared here.
 */
package com.callevik.android.apis.responses.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseRoleRevoked {

    private UUID groupId;
    private UUID removedBy;
    private UUID userId;

    public UUID getGroupId() {
        return groupId;
    }

    public void setGroupId(UUID groupId) {
        this.groupId = groupId;
    }

    public UUID getRemovedBy() {
        return removedBy;
    }

    public void setRemovedBy(UUID removedBy) {
        this.removedBy = removedBy;
    }

    public UUID getUserId() {
        return userId;
    }

    public void setUserId(UUID userId) {
        this.userId = userId;
    }
}
