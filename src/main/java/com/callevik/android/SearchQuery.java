package com.callevik.android;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A server search condition: key operator value on a resource type, or a group of
 * searchQueries joined by operator (AND, OR).
 */
public class SearchQuery implements Serializable {

    @JsonProperty
    private String type;
    @JsonProperty
    private String operator;
    @JsonProperty
    private String key;
    @JsonProperty
    private Object value;
    @JsonProperty
    private Object from;
    @JsonProperty
    private ArrayList<SearchQuery> searchQueries;

    public SearchQuery() {
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setFrom(Object from) {
        this.from = from;
    }

    public void setSearchQueries(ArrayList<SearchQuery> searchQueries) {
        this.searchQueries = searchQueries;
    }
}
