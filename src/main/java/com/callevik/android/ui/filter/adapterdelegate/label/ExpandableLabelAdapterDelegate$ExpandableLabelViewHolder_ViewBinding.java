/*
 * Binds the six view fields of ExpandableLabelViewHolder from an inflated row by resource id and
 * clears them again on unbind. Each lookup is a required ButterKnife lookup, so the layout must
 * hold every id with a matching view class. Binding happens once, in the constructor; unbind() may
 * run only once after that.
 */
package com.callevik.android.ui.filter.adapterdelegate.label;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;
import com.callevik.android.widgets.EmptyRecyclerView;

public class ExpandableLabelAdapterDelegate$ExpandableLabelViewHolder_ViewBinding implements Unbinder {
  private ExpandableLabelAdapterDelegate.ExpandableLabelViewHolder target;

  @UiThread
  public ExpandableLabelAdapterDelegate$ExpandableLabelViewHolder_ViewBinding(
      ExpandableLabelAdapterDelegate.ExpandableLabelViewHolder target, View source) {
    this.target = target;

    target.mConstraintLayoutParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mConstraintLayoutParentLayout'", ConstraintLayout.class);
    target.mViewExpandableSubView = Utils.findRequiredView(source, R.id.view_expandable_sub_view, "field 'mViewExpandableSubView'");
    target.mTextViewLabel = Utils.findRequiredViewAsType(source, R.id.text_view_label, "field 'mTextViewLabel'", TextView.class);
    target.mImageViewDot = Utils.findRequiredViewAsType(source, R.id.image_view_dot, "field 'mImageViewDot'", ImageView.class);
    target.mImageViewExpand = Utils.findRequiredViewAsType(source, R.id.image_view_expand, "field 'mImageViewExpand'", ImageView.class);
    // The layout must declare this id as an EmptyRecyclerView, not a plain RecyclerView, or the
    // typed lookup fails.
    target.mRecyclerViewExpandedList = Utils.findRequiredViewAsType(source, R.id.recycler_view_expanded_list, "field 'mRecyclerViewExpandedList'", EmptyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandableLabelAdapterDelegate.ExpandableLabelViewHolder target = this.target;
    // Clearing target before nulling the fields makes the binder single-use, so a second unbind()
    // throws instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConstraintLayoutParentLayout = null;
    target.mViewExpandableSubView = null;
    target.mTextViewLabel = null;
    target.mImageViewDot = null;
    target.mImageViewExpand = null;
    target.mRecyclerViewExpandedList = null;
  }
}
