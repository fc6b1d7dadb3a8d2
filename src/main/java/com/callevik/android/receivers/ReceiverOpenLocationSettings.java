/*
 * Handles the broadcast from a tracker notification's location action. It turns the TRACKER_ID
 * extra into a notification id, cancels that notification and opens the system location settings.
 */
package com.callevik.android.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.callevik.android.tools.UtilitiesApplication;

public class ReceiverOpenLocationSettings extends BroadcastReceiver {

    public static String LOCATION_INTENT = "LOCATION_SETTINGS_PAGE";

    @Override
    public void onReceive(Context context, Intent intent) {

        String trackerId = intent.getStringExtra("TRACKER_ID");
        // The id is the absolute value of the low 32 bits of the converted tracker id, so the same
        // tracker always maps to the same id.
        int NOTIFICATION_ID = UtilitiesApplication.stringToBigInteger(trackerId).intValue();
        NOTIFICATION_ID = Math.abs(NOTIFICATION_ID);

        //dismisses the tracker notification
        NotificationManager notifManger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifManger.cancel(NOTIFICATION_ID);

        // open system setting
        Intent openSystemSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // A receiver's context is not an activity, so the settings screen must be started in a new
        // task.
        openSystemSettingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(openSystemSettingIntent);


    }
}
