package com.callevik.android.Events;

import com.callevik.android.models.ModelAlert;

/**
 * Event carrying one ModelAlert, set by the constructor and then read or replaced through
 * getModelAlert and setModelAlert.
 */
public class EventReceivedAlertFromServer {

    ModelAlert modelAlert;

    public EventReceivedAlertFromServer(ModelAlert modelAlert) {
        this.modelAlert = modelAlert;
    }

    public ModelAlert getModelAlert() {
        return modelAlert;
    }

    public void setModelAlert(ModelAlert modelAlert) {
        this.modelAlert = modelAlert;
    }
}
