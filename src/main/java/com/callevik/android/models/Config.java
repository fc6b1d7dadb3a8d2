package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A data source of a report: the form and its group (ids as text).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Config implements Serializable {

    private String groupId;
    private String formId;

    public String getGroupId() {
        return groupId;
    }

    public String getFormId() {
        return formId;
    }
}
