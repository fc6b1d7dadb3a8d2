/*
 * Binds the four view fields of SimpleLabelViewHolder from an inflated row by resource id and
 * clears them on unbind. The lookups are required ButterKnife lookups, so the layout must contain
 * each id with a matching view class, or construction fails.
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

public class SimpleLabelAdapterDelegate$SimpleLabelViewHolder_ViewBinding implements Unbinder {
  private SimpleLabelAdapterDelegate.SimpleLabelViewHolder target;

  @UiThread
  public SimpleLabelAdapterDelegate$SimpleLabelViewHolder_ViewBinding(
      SimpleLabelAdapterDelegate.SimpleLabelViewHolder target, View source) {
    this.target = target;

    target.mConstraintLayoutParentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mConstraintLayoutParentLayout'", ConstraintLayout.class);
    target.mViewExpandableSubView = Utils.findRequiredView(source, R.id.view_expandable_sub_view, "field 'mViewExpandableSubView'");
    target.mTextViewLabel = Utils.findRequiredViewAsType(source, R.id.text_view_label, "field 'mTextViewLabel'", TextView.class);
    target.mImageViewDot = Utils.findRequiredViewAsType(source, R.id.image_view_dot, "field 'mImageViewDot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleLabelAdapterDelegate.SimpleLabelViewHolder target = this.target;
    // Nulling target first makes unbinding single-use; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConstraintLayoutParentLayout = null;
    target.mViewExpandableSubView = null;
    target.mTextViewLabel = null;
    target.mImageViewDot = null;
  }
}
