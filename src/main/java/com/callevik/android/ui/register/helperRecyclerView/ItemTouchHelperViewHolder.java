/*
 * Callbacks that let a row react when a drag or swipe starts and ends.
 */
package com.callevik.android.ui.register.helperRecyclerView;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
