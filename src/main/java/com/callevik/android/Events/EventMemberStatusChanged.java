/*
 * Event whose only data is a public, mutable group UUID.
 */
package com.callevik.android.Events;

import java.util.UUID;

public class EventMemberStatusChanged {
    public UUID groupId;

    public EventMemberStatusChanged(UUID groupId) {
        this.groupId = groupId;
    }
}
