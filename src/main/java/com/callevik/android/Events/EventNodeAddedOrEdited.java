/*
 * Event carrying one NavigationNode, set by the constructor and read or replaced through getNode
 * and setNode.
 */
package com.callevik.android.Events;

import com.callevik.android.models.NavigationNode;

public class EventNodeAddedOrEdited {

    private NavigationNode node;

    public EventNodeAddedOrEdited(NavigationNode node) {
        this.node = node;
    }

    public NavigationNode getNode() {
        return node;
    }

    public void setNode(NavigationNode node) {
        this.node = node;
    }
}
