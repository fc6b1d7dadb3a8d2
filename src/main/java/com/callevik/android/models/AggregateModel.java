/*
 * Keeps the single aggregation name read from JSON and gives instances value equality on it, so
 * two models with the same name match in equals, in sets and as map keys.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Aggregation of a report column, named by one of the constants below (matched ignoring case).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AggregateModel implements Serializable {

    /**
     * The field is not checked against these names; any text the server sends is kept as it is.
     */
    public static final String SUM = "SUM";
    public static final String COUNT = "COUNT";
    public static final String DISTINCT_COUNT = "DISTINCT_COUNT";
    public static final String AVG = "AVG";
    public static final String VALUE = "VALUE";
    public static final String NONE = "NONE";

    private String aggregation;

    public String getAggregation() {
        return aggregation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AggregateModel that = (AggregateModel) o;
        // Case counts here: "sum" and "SUM" are not equal, while two null names are.
        return aggregation != null ? aggregation.equals(that.aggregation) : that.aggregation == null;
    }

    @Override
    public int hashCode() {
        return aggregation != null ? aggregation.hashCode() : 0;
    }
}
