package com.callevik.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.callevik.android.tools.UtilitiesNotification;

/**
 * Target of a notification's dismiss action: closes the notification whose id is in the
 * "notificationId" extra.
 */
public class DimissNotifitionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        UtilitiesNotification.closeNotificationWithId(intent.getIntExtra("notificationId", 0));
    }
}
