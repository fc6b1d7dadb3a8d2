package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Navigation from a report column: the column key and, per row value, the node to open.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NavLevelConfigurations implements Serializable {

    private String key;
    private ArrayList<NodeDetails> nodeDetails;

    public String getKey() {
        return key;
    }

    public ArrayList<NodeDetails> getNodeDetails() {
        return nodeDetails;
    }
}
