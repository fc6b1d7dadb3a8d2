/*
 * Event carrying one ModelGroup, set by the constructor and replaceable through setModelGroup.
 */
package com.callevik.android.Events;

import com.callevik.android.models.ModelGroup;

public class EventGroupDeleted {

    private ModelGroup modelGroup;

    public ModelGroup getModelGroup() {
        return modelGroup;
    }

    public void setModelGroup(ModelGroup modelGroup) {
        this.modelGroup = modelGroup;
    }

    public EventGroupDeleted(ModelGroup modelGroup) {
        this.modelGroup = modelGroup;
    }
}
