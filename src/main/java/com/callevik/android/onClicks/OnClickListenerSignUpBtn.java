/*
 * Opens the sign-up screen through AppIntents when tapped, forwarding the two flags given at
 * construction together with a null and a false argument.
 */
package com.callevik.android.onClicks;

import android.content.Context;
import android.view.View;

import com.callevik.android.types.AppIntents;

public class OnClickListenerSignUpBtn implements View.OnClickListener {

    boolean isIntentThroughGoogleLogin, isIntentThroughLenovo;
    Context context;

    public OnClickListenerSignUpBtn(Context context, boolean isIntentThroughGoogleLogin, boolean isIntentThroughLenovo) {
        this.isIntentThroughGoogleLogin = isIntentThroughGoogleLogin;
        this.isIntentThroughLenovo = isIntentThroughLenovo;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        new AppIntents().openSignUpScreen(context, isIntentThroughGoogleLogin, null, isIntentThroughLenovo, false);
    }
}
