/*
 * Called with the adapter position of a row swiped far enough.
 */
package com.callevik.android.ui.chat.itemtouchhelper;

public interface ISwipeAction {

    void replyTriggered(int position);
}
