package com.callevik.android.forwardMessage;

/**
 * What a ForwardFragment asks of the screen that hosts it.
 */
public interface ForwardActivityInterface {

    /**
     * Shows how many members are selected across all tabs.
     */
    void setToolbarSubtitle();

    /**
     * Ends the picker, handing the selection back to the caller.
     */
    void finishActivity();
}
