/*
 * Soft keyboard listener that keeps a reference to the chat screen activity. Both the keyboard
 * opened and keyboard closed callbacks are empty, so keyboard changes take no action here.
 */
package com.callevik.android.onClicks;

import com.callevik.android.ActivityChatScreen;
import com.callevik.android.tools.SoftKeyboardStateWatcher;

public class SoftKeyboardStateListenerChatList implements SoftKeyboardStateWatcher.SoftKeyboardStateListener {
    ActivityChatScreen activityChatScreen;
    public SoftKeyboardStateListenerChatList(ActivityChatScreen activityChatScreen) {
        this.activityChatScreen = activityChatScreen;
    }
    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
    }

    @Override
    public void onSoftKeyboardClosed() {
    }
}
