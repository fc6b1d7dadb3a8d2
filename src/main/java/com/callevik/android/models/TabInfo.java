package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A tab of the bottom bar, named by its id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TabInfo {

    private String id;

    public String getId() {
        return id;
    }
}
