package com.callevik.android.Events;

/**
 * has no fields; posting it is the whole signal.
 */
public class EventCompanyApproved {
    // on company approved
    public EventCompanyApproved() {}
}
