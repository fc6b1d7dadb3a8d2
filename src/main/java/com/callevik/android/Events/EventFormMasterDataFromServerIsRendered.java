/*
 * Event reporting progress on form master data. The constructor fixes the completion flag and the
 * ModelSchemaProperty. The progress and total counts, the syncing flag and the error message are
 * filled in afterwards through setters.
 */
package com.callevik.android.Events;

import com.callevik.android.models.ModelSchemaProperty;

public class EventFormMasterDataFromServerIsRendered {

    /**
     * No setter exists for this flag, so it keeps the value passed to the constructor.
     */
    boolean isCompleteDataReceived;
    ModelSchemaProperty modelSchemaProperty;
    /**
     * Both counts are held as strings, and each stays null until setProgressCount or setTotalCount
     * is called.
     */
    String progressCount;
    String totalCount;
    /**
     * Stays false, and errorMessage stays null, unless the matching setter is called after
     * construction.
     */
    boolean isSyncing;
    String errorMessage;

    public boolean isCompleteDataReceived() {
        return isCompleteDataReceived;
    }

    public ModelSchemaProperty getModelSchemaProperty() {
        return modelSchemaProperty;
    }

    public void setModelSchemaProperty(ModelSchemaProperty modelSchemaProperty) {
        this.modelSchemaProperty = modelSchemaProperty;
    }

    public EventFormMasterDataFromServerIsRendered(boolean isCompleteDataReceived, ModelSchemaProperty modelSchemaProperty) {
        this.isCompleteDataReceived = isCompleteDataReceived;
        this.modelSchemaProperty = modelSchemaProperty;
    }

    public String getProgressCount() {
        return progressCount;
    }

    public void setProgressCount(String progressCount) {
        this.progressCount = progressCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isSyncing() {
        return isSyncing;
    }

    public void setSyncing(boolean isSyncing) {
        this.isSyncing = isSyncing;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
