package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.UUID;

/**
 * Names a form by its group and form id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FormIdentifier implements Serializable {

    private UUID groupId;
    private UUID formId;

    public UUID getGroupId() {
        return groupId;
    }

    public UUID getFormId() {
        return formId;
    }
}
