/*
 * Event carrying a changed photo's URL; id and type start null.
 */
package com.callevik.android;

public class EventPhotoChanged {
    public String url;
    public String id;
    public String type;

    public EventPhotoChanged(String url) {
        this.url = url;
    }
}
