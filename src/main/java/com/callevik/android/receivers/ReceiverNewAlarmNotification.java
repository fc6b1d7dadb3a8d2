/*
 * Handles an alarm notification: shows the app-update notification, marks the bundle processed and
 * posts an event so the notification page refreshes.
 */
package com.callevik.android.receivers;

import android.os.Bundle;

import com.callevik.android.Events.EventRefreshNotificationPage;
import com.callevik.android.tools.UtilitiesNotification;

import de.greenrobot.event.EventBus;

public class ReceiverNewAlarmNotification {


    public static void processNotification(Bundle extras) {
        UtilitiesNotification.showAppUpdateNotification(extras);
        UtilitiesNotification.markNotificationAsProcessed(extras);
        EventBus.getDefault().post(new EventRefreshNotificationPage());

    }
}
