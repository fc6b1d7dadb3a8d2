package com.callevik.android.Events;

/**
 * Event with no data; only its arrival carries meaning.
 */
public class EventRefreshNotificationPage {

    public EventRefreshNotificationPage() {
    }
}
