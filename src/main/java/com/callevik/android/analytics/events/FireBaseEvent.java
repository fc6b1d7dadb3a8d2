package com.callevik.android.analytics.events;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Used for FireBase Analytics events
 */
public class FireBaseEvent {

    /**
     * Required information about event
     */
    @NonNull
    public final String name;
    /**
     * Optional Params to track
     */
    @Nullable
    public final Bundle bundle;

    public FireBaseEvent(AnalyticsEvent e){
        this.name = e.event.getFullName();
        bundle = new Bundle();
        if ( e.params != null && e.params.size() > 0) {
            for (Map.Entry<String, Object> entry : e.params.entrySet()) {
                // Every value is sent as a string, e.g. 3 becomes "3" and a null value becomes
                // "null". An entry that throws is skipped and the rest are kept.
                try {
                    // if we need more specific data type, we can specifically create new Event by add object overload.
                    bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
                } catch (Exception exception) {
                    /**
                     * If exception occurred put custom param fail
                     **/
                }
            }
        }
    }
}
