package com.callevik.android.Events;

/**
 * has no fields; receivers act only on the event type.
 */
public class EventHideParentChatView {
    // this event is used to hide the parent chat view
    public EventHideParentChatView() {}
}
