/*
 * Click listener that stores the Context passed to its constructor; its onClick body holds no
 * statements.
 */
package com.callevik.android.onClicks;

import android.content.Context;
import android.view.View;

public class OnClickListenerApplyHashTag implements View.OnClickListener {
    Context context;

    public OnClickListenerApplyHashTag(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {


    }
}
