package com.callevik.android.analytics.events;

/**
 * All event property values should be here for code flexibility
 */
public enum EventType {

    FORM("form"),
    COMMENT("comment"),
    CHAT("chat"),
    GCM("gcm"),
    GROUP("group"),
    LOGIN("login"),
    NODE("node"),
    REPORT("report"),
    SCREEN("screen");

    /**
     * This becomes the prefix of Event.getFullName(), so changing it renames every event of this
     * type.
     */
    public final String name;
    EventType(String name) {
        this.name = name;
    }

}
