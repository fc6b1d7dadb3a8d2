package com.callevik.android.Events;

/**
 * Event whose only data is a public url string.
 */
public class EventRefreshMedia {

    public String url;

    public EventRefreshMedia(String url) {
        this.url = url;
    }
}
