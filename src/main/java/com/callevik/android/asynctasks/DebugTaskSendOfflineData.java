/*
 * Runs the unseen-notifications fetch off the main thread as an AsyncTask, passing along the
 * context, mapper, preferences and the fromReceiver flag given at construction.
 */
package com.callevik.android.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.processes.ProcessGetUnseenNotifications;
import com.callevik.android.types.Preferences;

public class DebugTaskSendOfflineData extends AsyncTask<String, Void, String[]> {

    Context context;
    boolean fromReceiver;
    ObjectMapper objectMapper;
    Preferences preferences;

    public DebugTaskSendOfflineData(Context context, boolean fromReceiver,
            ObjectMapper objectMapper, Preferences preferences) {
        this.context = context;
        this.fromReceiver = fromReceiver;
        this.objectMapper = objectMapper;
        this.preferences = preferences;
    }

    @Override
    protected String[] doInBackground(String... urls) {

        // The url arguments are ignored and the task always yields null, so callers get no result
        // from onPostExecute.
        new ProcessGetUnseenNotifications(context, objectMapper, preferences)
                .start(true, fromReceiver
                );

        return null;
    }
}
