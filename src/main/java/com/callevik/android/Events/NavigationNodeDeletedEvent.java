package com.callevik.android.Events;

import java.util.UUID;

/**
 * names the dashboard navigation node that was deleted.
 */
public class NavigationNodeDeletedEvent {
    public UUID nodeId;

    public NavigationNodeDeletedEvent(UUID nodeId) {
        this.nodeId = nodeId;
    }
}
