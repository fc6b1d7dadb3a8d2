/*
 * Wires the three views of a date-time filter row into the holder's fields, and later clears them.
 * The constructor looks up each view by its id in the inflated row and casts it to the expected
 * class, failing if a view is absent. unbind nulls the same three fields and may run only once per
 * binding.
 */
package com.callevik.android.ui.filter.adapterdelegate.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class DateTimeItemAdapterDelegate$DateTimeFilterViewHolder_ViewBinding implements Unbinder {
  private DateTimeItemAdapterDelegate.DateTimeFilterViewHolder target;

  @UiThread
  public DateTimeItemAdapterDelegate$DateTimeFilterViewHolder_ViewBinding(DateTimeItemAdapterDelegate.DateTimeFilterViewHolder target,
      View source) {
    this.target = target;

    target.mConstraintLayoutParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mConstraintLayoutParentLayout'", LinearLayout.class);
    target.mfromDateFilterView = Utils.findRequiredViewAsType(source, R.id.from_date_filter_view, "field 'mfromDateFilterView'", TextView.class);
    target.mtoDateFilterView = Utils.findRequiredViewAsType(source, R.id.to_date_filter_view, "field 'mtoDateFilterView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DateTimeItemAdapterDelegate.DateTimeFilterViewHolder target = this.target;
    // The first unbind nulls target, so any second call lands here and throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConstraintLayoutParentLayout = null;
    target.mfromDateFilterView = null;
    target.mtoDateFilterView = null;
  }
}
