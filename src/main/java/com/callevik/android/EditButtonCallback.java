/*
 * Callback reporting whether an edit button should be enabled.
 */
package com.callevik.android;

public interface EditButtonCallback {
    void receiveEditButtonCallback(Boolean isEnabled);
}
