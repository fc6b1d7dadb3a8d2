package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One value of a multi-value answer: a primary text and an optional secondary text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MultiValue implements Serializable {

    private String primary;
    private String secondary;

    public String getPrimary() {
        return primary;
    }

    public String getSecondary() {
        return secondary;
    }
}
