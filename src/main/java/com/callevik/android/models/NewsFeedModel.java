/*
 * Read-only article fields filled by Jackson from the news response; other keys are ignored and
 * any absent one stays null.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A news article as the news API sends it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsFeedModel implements Serializable {

    private String title;
    private String description;
    private String url;
    /**
     * Link to the article's picture, or null when the article has none.
     */
    private String urlToImage;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlToImage() {
        return urlToImage;
    }
}
