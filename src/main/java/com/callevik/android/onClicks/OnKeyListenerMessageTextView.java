/*
 * Key listener for the chat screen's message view. It returns true for the Enter key code, on both
 * press and release, so Android treats that key as consumed and the view does not handle it. Every
 * other key returns false and passes through.
 */
package com.callevik.android.onClicks;

import android.view.KeyEvent;
import android.view.View;

import com.callevik.android.ActivityChatScreen;

public class OnKeyListenerMessageTextView implements View.OnKeyListener {
    ActivityChatScreen activityChatScreen;
    public OnKeyListenerMessageTextView(ActivityChatScreen activityChatScreen){
        this.activityChatScreen = activityChatScreen;
    }
    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_ENTER)
            return true;
        else
            return false;
    }
}
