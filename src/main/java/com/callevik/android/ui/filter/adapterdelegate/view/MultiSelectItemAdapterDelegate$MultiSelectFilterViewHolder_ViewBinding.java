package com.callevik.android.ui.filter.adapterdelegate.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class MultiSelectItemAdapterDelegate$MultiSelectFilterViewHolder_ViewBinding implements Unbinder {
  private MultiSelectItemAdapterDelegate.MultiSelectFilterViewHolder target;

  @UiThread
  public MultiSelectItemAdapterDelegate$MultiSelectFilterViewHolder_ViewBinding(
      MultiSelectItemAdapterDelegate.MultiSelectFilterViewHolder target, View source) {
    this.target = target;

    target.mConstraintLayoutParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mConstraintLayoutParentLayout'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view_arrow_view, "field 'textView'", TextView.class);
    // The id recycler_view_multi_select is requested as a ListView. If the layout holds no such
    // view, or a view of another type, binding throws an error naming field 'listView'.
    target.listView = Utils.findRequiredViewAsType(source, R.id.recycler_view_multi_select, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiSelectItemAdapterDelegate.MultiSelectFilterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields means a second unbind throws instead of running
    // twice.
    this.target = null;

    target.mConstraintLayoutParentLayout = null;
    target.textView = null;
    target.listView = null;
  }
}
