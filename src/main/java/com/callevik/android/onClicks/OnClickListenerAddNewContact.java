/*
 * Click listener that keeps a Context and, on each click, passes it to openAddContact on a new
 * AppIntents instance.
 */
package com.callevik.android.onClicks;

import android.content.Context;
import android.view.View;

import com.callevik.android.types.AppIntents;

public class OnClickListenerAddNewContact implements View.OnClickListener {
    Context context;
    public OnClickListenerAddNewContact(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        new AppIntents().openAddContact(context);
    }
}
