/*
 * Pairs an Event with an optional parameter map, both references fixed at construction, and gives
 * a readable form for debug logging.
 */
package com.callevik.android.analytics.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

/**
 * Data class for analytics event
 */

public class AnalyticsEvent {
    /**
     * Required information about event
     */
    @NonNull
    public final Event event;
    /**
     * Optional Params to track
     */
    @Nullable
    public final HashMap<String, Object> params;

    public AnalyticsEvent(@NonNull Event event) {
        this.event = event;
        this.params = null;
    }

    public AnalyticsEvent(@NonNull Event event, @Nullable HashMap<String, Object> params) {
        this.event = event;
        this.params = params;
    }

    @Override
    public String toString() {
        // Uses the short event name, not getFullName, and appends the map with no separator:
        // CHAT_SEND with {ID=7} prints "Event Name: send{ID=7}", and null params print just "Event
        // Name: send".
        StringBuilder builder = new StringBuilder("");
        builder.append("Event Name: ").append(event.name);
        if (params != null) {
            builder.append(params.toString());
        }
        return builder.toString();
    }
}
