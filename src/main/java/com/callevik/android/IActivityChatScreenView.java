/*
 * A chat screen view contract: show a progress bar with a message and hide it.
 */
package com.callevik.android;

import com.callevik.android.ui.base.IView;

public interface IActivityChatScreenView extends IView {
    void showProgressBar(String message);

    void hideProgressBar();

}
