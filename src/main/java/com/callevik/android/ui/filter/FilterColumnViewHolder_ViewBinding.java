/*
 * Binds the column list view of a FilterColumnViewHolder from its item view, failing if the id is
 * missing or of the wrong type. unbind later clears that field.
 */
package com.callevik.android.ui.filter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;
import com.callevik.android.widgets.EmptyRecyclerView;

public class FilterColumnViewHolder_ViewBinding implements Unbinder {
  private FilterColumnViewHolder target;

  @UiThread
  public FilterColumnViewHolder_ViewBinding(FilterColumnViewHolder target, View source) {
    this.target = target;

    target.mRecyclerViewFilterColumn = Utils.findRequiredViewAsType(source, R.id.recycler_view_filter_column, "field 'mRecyclerViewFilterColumn'", EmptyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterColumnViewHolder target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewFilterColumn = null;
  }
}
