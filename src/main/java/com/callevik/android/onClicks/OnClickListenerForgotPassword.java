/*
 * Tapping opens the forgot-password screen through a fresh AppIntents helper, passing on the
 * context and the boolean flag supplied when the listener was built; the listener keeps no other
 * state.
 */
package com.callevik.android.onClicks;

import android.content.Context;
import android.view.View;

import com.callevik.android.types.AppIntents;

public class OnClickListenerForgotPassword implements View.OnClickListener {

    Context context;
    boolean isIntentThroughLenovo;

    public OnClickListenerForgotPassword(Context context, boolean isIntentThroughLenovo) {
        this.context = context;
        this.isIntentThroughLenovo = isIntentThroughLenovo;
    }

    @Override
    public void onClick(View v) {
        new AppIntents().openForgotPasswordScreen(context, isIntentThroughLenovo);
    }
}
