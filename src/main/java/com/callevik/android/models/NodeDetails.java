package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Links a row value of a report level to the dashboard node (id as text) it opens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NodeDetails implements Serializable {

    private Object value;
    private String nodeId;

    public Object getValue() {
        return value;
    }

    public String getNodeId() {
        return nodeId;
    }
}
