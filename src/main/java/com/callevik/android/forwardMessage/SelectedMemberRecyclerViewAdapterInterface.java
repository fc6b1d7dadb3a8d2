/*
 * Lets a selected-member row report a removal click to its owner and obtain the outline provider
 * that rounds its image views.
 */
package com.callevik.android.forwardMessage;

import android.view.ViewOutlineProvider;

public interface SelectedMemberRecyclerViewAdapterInterface {

    void notifyItemUnselectedInForwardRecyclerViewAdapter(SelectedMember selectedMember);
    void notifyItemRemovedInSelectedMemberRecyclerViewAdapter(SelectedMember selectedMember);
    ViewOutlineProvider getSelectedMemberOutlineProvider();
}
