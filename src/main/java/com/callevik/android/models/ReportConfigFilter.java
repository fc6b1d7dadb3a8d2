package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The remote filters of a report: their keys in display order and each key's FilterInfo.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportConfigFilter implements Serializable {

    private ArrayList<String> order;
    @JsonProperty
    private HashMap<String, FilterInfo> properties;

    public ArrayList<String> getOrder() {
        return order;
    }

    public FilterInfo getFilterInfoForFilterKey(String filterKey) {
        return properties == null ? null : properties.get(filterKey);
    }
}
