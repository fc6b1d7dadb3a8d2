/*
 * Callbacks for removing a row or moving it between adapter positions.
 */
package com.callevik.android.ui.register.helperRecyclerView;

public interface ItemTouchHelperAdapter {

    void onItemDismiss(int position);

    void onItemMove(int fromPosition, int toPosition);
}
