/*
 * Callbacks a forward list row uses to change the selection, open a chat, close the screen and get
 * the profile image outline.
 */
package com.callevik.android.forwardMessage;

import android.view.ViewOutlineProvider;

public interface ForwardRecyclerViewAdapterInterface {
    void addMember(SelectedMember selectedMember);
    void removeMember(SelectedMember selectedMember);

    void saveContactAndOpenChat(SelectedMember selectedMember);
    void finishActivity();

    ViewOutlineProvider getProfileImageOutlineProvider();

}
