package com.callevik.android.Events;

import java.util.UUID;

/**
 * names the group and the member removed from it.
 */
public class EventMemberRemoved {

    private UUID groupId;

    private UUID memberId;

    public EventMemberRemoved(UUID groupId, UUID memberId) {
        this.groupId = groupId;
        this.memberId = memberId;
    }

    public UUID getGroupId() {
        return groupId;
    }

    public UUID getMemberId() {
        return memberId;
    }
}
