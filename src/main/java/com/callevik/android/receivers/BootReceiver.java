/*
 * Re-arms the application's alarms whenever this receiver gets any broadcast, ignoring the
 * intent's action and extras.
 */
package com.callevik.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.callevik.android.ApplicationFile;

public class BootReceiver extends BroadcastReceiver {
    public BootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ApplicationFile.getInstance().setUpAlarms();
    }
}
