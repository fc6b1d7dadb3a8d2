/*
 * Event pairing a ModelMedia with an update flag; the constructor sets both, and either can be
 * replaced through its setter.
 */
package com.callevik.android.Events;

import com.callevik.android.models.ModelMedia;

public class EventAddMediaToDirectory {

    private ModelMedia modelMedia;
    /**
     * This is a boxed Boolean, so it can hold null, and assigning isUpdate() to a primitive
     * boolean would then throw NullPointerException.
     */
    private Boolean update;

    public ModelMedia getModelMedia() {
        return modelMedia;
    }

    public void setModelMedia(ModelMedia modelMedia) {
        this.modelMedia = modelMedia;
    }

    public Boolean isUpdate() {
        return update;
    }

    public void setUpdate(Boolean update) {
        this.update = update;
    }

    public EventAddMediaToDirectory(ModelMedia modelMedia, Boolean update) {
        this.modelMedia = modelMedia;
        this.update = update;
    }
}
