/*
 * Connects a select-filter view holder to its inflated row: the constructor finds the parent
 * layout and radio group by id and stores them in the holder's fields, and unbind sets both fields
 * back to null.
 */
package com.callevik.android.ui.filter.adapterdelegate.view;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class SelectItemAdapterDelegate$SelectFilterViewHolder_ViewBinding implements Unbinder {
  private SelectItemAdapterDelegate.SelectFilterViewHolder target;

  @UiThread
  public SelectItemAdapterDelegate$SelectFilterViewHolder_ViewBinding(SelectItemAdapterDelegate.SelectFilterViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so the row layout must contain a view with this id of the given
    // type, or binding fails at construction.
    target.mConstraintLayoutParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mConstraintLayoutParentLayout'", ConstraintLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.field_radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectItemAdapterDelegate.SelectFilterViewHolder target = this.target;
    // Unbinding works once; because target is nulled below, a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConstraintLayoutParentLayout = null;
    target.radioGroup = null;
  }
}
