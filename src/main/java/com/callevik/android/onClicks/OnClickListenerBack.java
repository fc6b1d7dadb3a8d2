package com.callevik.android.onClicks;

import android.app.Activity;
import android.view.View;

/**
 * Acts like the back key of the given screen.
 */
public class OnClickListenerBack implements View.OnClickListener {

    private final Activity activity;

    public OnClickListenerBack(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
