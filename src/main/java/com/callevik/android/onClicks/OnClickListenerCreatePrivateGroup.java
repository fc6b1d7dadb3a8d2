/*
 * Click listener that keeps an ActivityCreateGroup and a Context given at construction. Its
 * onClick body holds no statements, so a click changes nothing.
 */
package com.callevik.android.onClicks;

import android.content.Context;
import android.view.View;

import com.callevik.android.ActivityCreateGroup;

public class OnClickListenerCreatePrivateGroup implements View.OnClickListener {
    ActivityCreateGroup activityCreateGroup;

    Context context;

    public OnClickListenerCreatePrivateGroup(ActivityCreateGroup activityCreateGroup, Context context) {
        this.activityCreateGroup = activityCreateGroup;

        this.context = context;
    }


    @Override
    public void onClick(View v) {

    }
}
