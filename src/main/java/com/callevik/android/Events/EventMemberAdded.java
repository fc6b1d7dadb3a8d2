package com.callevik.android.Events;

import java.util.UUID;

/**
 * names the group and the member added to it.
 */
public class EventMemberAdded {

    private UUID groupId;

    private UUID memberId;

    public EventMemberAdded(UUID groupId, UUID memberId) {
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
