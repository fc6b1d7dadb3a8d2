/*
 * Starts the background task that sends offline data, passing it the context, the timeline flag,
 * the JSON mapper and the preferences. An exception thrown while building or starting the task is
 * printed and not rethrown.
 */
package com.callevik.android.types;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.asynctasks.DebugTaskSendOfflineData;

public class AppServices {

    public void getUnreadNotifications(Context context, boolean isTimelineDataEnabled,
                                       ObjectMapper objectMapper,
                                       Preferences preferences) {

        try {
            new DebugTaskSendOfflineData(context, isTimelineDataEnabled, objectMapper, preferences)
                    .execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
