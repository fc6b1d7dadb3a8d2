/*
 * Sends in-process broadcasts that announce finished image uploads. Each method builds an Intent
 * whose action string comes from a string resource and posts it through LocalBroadcastManager, so
 * only receivers registered inside this app's process get it.
 */
package com.callevik.android.types;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.callevik.android.R;

public class AppActions {

    public void IMAGE_UPLOADED_ACTION(Context context) {
        Intent intent = new Intent(context.getString(R.string.image_submitted_action));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void FORM_IMAGES_UPLOADED_ACTION(Context context) {
        Intent intent = new Intent(context.getString(R.string.form_image_submitted_action));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


}
