package com.callevik.android.ui.filter.adapterdelegate.view;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class MinMaxItemAdapterDelegate$MinMaxFilterViewHolder_ViewBinding implements Unbinder {
  private MinMaxItemAdapterDelegate.MinMaxFilterViewHolder target;

  @UiThread
  public MinMaxItemAdapterDelegate$MinMaxFilterViewHolder_ViewBinding(
      MinMaxItemAdapterDelegate.MinMaxFilterViewHolder target, View source) {
    this.target = target;

    // The parent_layout view must be a LinearLayout here. A missing or differently typed view
    // stops construction with an error quoting the field.
    target.mConstraintLayoutParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mConstraintLayoutParentLayout'", LinearLayout.class);
    target.minValueEditText = Utils.findRequiredViewAsType(source, R.id.min_value, "field 'minValueEditText'", EditText.class);
    target.maxValueEditText = Utils.findRequiredViewAsType(source, R.id.max_value, "field 'maxValueEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinMaxItemAdapterDelegate.MinMaxFilterViewHolder target = this.target;
    // Unbind can run only once: target is nulled below, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConstraintLayoutParentLayout = null;
    target.minValueEditText = null;
    target.maxValueEditText = null;
  }
}
