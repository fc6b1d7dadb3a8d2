/*
 * Click listener that keeps a Context and a ModelGroup given at construction. Its onClick body
 * holds no statements, so a click changes nothing.
 */
package com.callevik.android.onClicks;

import android.content.Context;
import android.view.View;

import com.callevik.android.models.ModelGroup;

public class OnClickListenerExitGroup implements View.OnClickListener {

    Context context;
    ModelGroup modelGroup;

    public OnClickListenerExitGroup(Context context, ModelGroup modelGroup) {
        this.context = context;
        this.modelGroup = modelGroup;

    }

    @Override
    public void onClick(View v) {


    }
}
