/*
 * Binds the views of a FilterBottomSheetFragment under a given root view and releases them again.
 * The constructor looks up the spinner and the column list, and Utils fails if an id is missing or
 * has the wrong type. It also attaches debounced click listeners on the apply and clear buttons
 * that forward to the fragment. unbind may run once per binding: it clears the fragment's view
 * fields and the button listeners.
 */
package com.callevik.android.ui.filter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevik.android.R;
import com.callevik.android.widgets.EmptyRecyclerView;

public class FilterBottomSheetFragment_ViewBinding implements Unbinder {
  private FilterBottomSheetFragment target;

  /**
   * Kept only so unbind can detach this button's listener. The same applies to the clear button
   * below.
   */
  private View viewButtonApply;

  private View viewButtonClear;

  @UiThread
  public FilterBottomSheetFragment_ViewBinding(final FilterBottomSheetFragment target,
      View source) {
    this.target = target;

    View view;
    target.mSpinnerParent = Utils.findRequiredViewAsType(source, R.id.spinner_parent, "field 'mSpinnerParent'", AppCompatSpinner.class);
    target.mRecyclerViewFilterColumn = Utils.findRequiredViewAsType(source, R.id.recycler_view_filter_column, "field 'mRecyclerViewFilterColumn'", EmptyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_apply, "method 'onApplyButtonClick'");
    viewButtonApply = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap calls onApplyButtonClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_clear, "method 'onClearButtonClick'");
    viewButtonClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterBottomSheetFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpinnerParent = null;
    target.mRecyclerViewFilterColumn = null;

    viewButtonApply.setOnClickListener(null);
    viewButtonApply = null;
    viewButtonClear.setOnClickListener(null);
    viewButtonClear = null;
  }
}
