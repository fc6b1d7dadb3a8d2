package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A tab of the bottom bar: its id, title and icon drawable name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TabInfo {

    private String id;
    private String title;
    private String icon;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Name of the tab's drawable.
     */
    public String getIcon() {
        return icon;
    }
}
