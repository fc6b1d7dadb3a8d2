/*
 * Click listener built with a context; its click handler takes no action on the view it receives.
 */
package com.callevik.android.onClicks;

import android.content.Context;
import android.view.View;

public class OnClickListenerUpdateProfile implements View.OnClickListener{
    Context context;

    public OnClickListenerUpdateProfile(Context context){
        this.context = context;
    }

    @Override
    public void onClick(View view) {

    }
}
