package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A task status tile: its title, a short explanation and the number of tasks in it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StatusModel implements Serializable {

    private String title;
    private int count;
    private String subText;

    public StatusModel() {
    }

    public StatusModel(String title, int count) {
        this.title = title;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }
}
