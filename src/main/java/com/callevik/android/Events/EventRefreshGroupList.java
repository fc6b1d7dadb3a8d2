package com.callevik.android.Events;

import com.callevik.android.models.ModelGroup;

/**
 * Event holding a public ModelGroup and a private flag for whether a new group was created, with
 * three constructors for the different amounts of data.
 */
public class EventRefreshGroupList {

    public ModelGroup modelGroup;
    /**
     * Defaults to false when the no-argument or one-argument constructor is used.
     */
    private boolean isNewGroupCreated;

    public EventRefreshGroupList(ModelGroup modelGroup) {
        this.modelGroup = modelGroup;

    }

    public EventRefreshGroupList(ModelGroup modelGroup, boolean isNewGroupCreated) {
        this.modelGroup = modelGroup;
        this.isNewGroupCreated = isNewGroupCreated;
    }

    /**
     * This constructor also leaves modelGroup null.
     */
    public EventRefreshGroupList() {

    }

    public boolean isNewGroupCreated() {
        return isNewGroupCreated;
    }

    public void setNewGroupCreated(boolean newGroupCreated) {
        isNewGroupCreated = newGroupCreated;
    }
}
