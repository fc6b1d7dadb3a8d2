package com.callevik.android;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Sort of a server search: the key to sort by and the direction (ASC or DESC).
 */
public class Order implements Serializable {

    @JsonProperty
    private String key;
    @JsonProperty
    private String direction;

    public Order() {
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
