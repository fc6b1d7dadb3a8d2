package com.callevik.android.Events;

import java.util.UUID;

/**
 * Event with a public directory id string and a public group UUID.
 */
public class EventRefreshDirectory {
    public String directoryId;
    /**
     * No constructor sets this field, so it stays null unless assigned directly.
     */
    public UUID groupId;

    public EventRefreshDirectory() {

    }

    public EventRefreshDirectory(String directoryId) {
        this.directoryId = directoryId;
    }
}
