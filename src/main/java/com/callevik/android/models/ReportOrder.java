package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Default sort of a report: the column key and the direction (ASC or DESC).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportOrder implements Serializable {

    private String key;
    private String direction;

    public String getKey() {
        return key;
    }

    public String getDirection() {
        return direction;
    }
}
