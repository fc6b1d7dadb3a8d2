package com.callevik.android;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The content of an alert: its title and its HTML body.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Content implements Serializable {

    private String title;
    private String body;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
