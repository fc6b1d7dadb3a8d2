package com.callevik.android.Events;

import com.callevik.android.dto.ModelTask;

/**
 * Event holding a ModelTask in a final field set by the constructor.
 */
public class EventUpdateTask {
    private final ModelTask modelTask;

    public EventUpdateTask(ModelTask modelTask) {
        this.modelTask = modelTask;
    }
}
