/*
 * Click listener that opens the group member screen for its group through
 * AppIntents.openGroupMemberScreen. The stored Context is cast to Activity on each click, so it
 * must be an Activity.
 */
package com.callevik.android.onClicks;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.callevik.android.models.ModelGroup;
import com.callevik.android.types.AppIntents;

public class OnClickListenerChatScreenSettings implements View.OnClickListener {
    Context context;
    ModelGroup modelGroup;

    public OnClickListenerChatScreenSettings(Context context, ModelGroup modelGroup) {
        this.context = context;
        this.modelGroup = modelGroup;

    }

    @Override
    public void onClick(View v) {


        AppIntents.openGroupMemberScreen((Activity) context,modelGroup);

    }
}
