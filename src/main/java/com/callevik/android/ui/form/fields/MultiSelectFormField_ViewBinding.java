/*
 * Fills and clears the four optional view fields of a MultiSelectFormField. The constructor looks
 * each id up under a source view and stores the view, or null when the id is absent. unbind clears
 * the four fields again.
 */
package com.callevik.android.ui.form.fields;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class MultiSelectFormField_ViewBinding implements Unbinder {
  private MultiSelectFormField target;

  @UiThread
  public MultiSelectFormField_ViewBinding(MultiSelectFormField target) {
    // With one argument, the field itself is the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public MultiSelectFormField_ViewBinding(MultiSelectFormField target, View source) {
    this.target = target;

    // Optional lookups leave a field null when its id is missing rather than throwing.
    target.mLinearLayoutMultiSelect = Utils.findOptionalViewAsType(source, R.id.linear_layout_multi_select, "field 'mLinearLayoutMultiSelect'", LinearLayout.class);
    target.mMultiSelectRecyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view_multi_select, "field 'mMultiSelectRecyclerView'", RecyclerView.class);
    target.mTextViewArrowView = Utils.findOptionalViewAsType(source, R.id.text_view_arrow_view, "field 'mTextViewArrowView'", TextView.class);
    target.mImageViewRetryButton = Utils.findOptionalViewAsType(source, R.id.image_view_retry_button, "field 'mImageViewRetryButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiSelectFormField target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayoutMultiSelect = null;
    target.mMultiSelectRecyclerView = null;
    target.mTextViewArrowView = null;
    target.mImageViewRetryButton = null;
  }
}
