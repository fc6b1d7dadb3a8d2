package com.callevik.android.tools;

/**
 * Holds the listener type for soft keyboard open and close events.
 */
public class SoftKeyboardStateWatcher {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }
}
