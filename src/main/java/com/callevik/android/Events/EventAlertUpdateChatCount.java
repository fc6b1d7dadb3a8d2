package com.callevik.android.Events;

/**
 * has no fields; receivers react only to it being posted.
 */
public class EventAlertUpdateChatCount {
    // this event is used to trigger an update to the chat count on alerts

    public EventAlertUpdateChatCount() {}

}
