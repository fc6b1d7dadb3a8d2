/*
 * Event with public url, id and type strings; the three-argument constructor takes type first.
 */
package com.callevik.android.Events;

public class EventProfilePhotoChanged {

    public String url;
    public String id;
    public String type;

    public EventProfilePhotoChanged(String type, String url, String id) {
        this.type = type;
        this.url = url;
        this.id = id;
    }

    /**
     * This constructor leaves type null.
     */
    public EventProfilePhotoChanged(String url, String id) {
        this.url = url;
        this.id = id;
    }
}
