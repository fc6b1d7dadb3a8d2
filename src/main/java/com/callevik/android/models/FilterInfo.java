package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One remote filter of a report, described like a schema property: description is the filter
 * kind (date, duration, string_list), type its value type, enum its options, format the date
 * pattern, timeDelta the default date offset and properties the parts of a duration (from, to).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterInfo implements Serializable {

    private String title;
    private String description;
    private String type;
    private String format;
    @JsonProperty("enum")
    private ArrayList<String> enumList;
    private int timeDelta;
    private HashMap<String, FilterInfo> properties;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getFormat() {
        return format;
    }

    @JsonProperty("enum")
    public ArrayList<String> getEnumList() {
        return enumList;
    }

    public int getTimeDelta() {
        return timeDelta;
    }

    public HashMap<String, FilterInfo> getProperties() {
        return properties;
    }
}
