/*
 * Connects the two optional views of a SelectFormField to its fields by id lookup and clears them
 * again on unbind.
 */
package com.callevik.android.ui.form.fields;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

/**
 * The binding holds its target until unbind, which releases both the target and its views.
 */
public class SelectFormField_ViewBinding implements Unbinder {
  private SelectFormField target;

  @UiThread
  public SelectFormField_ViewBinding(SelectFormField target) {
    // Uses the field itself as the view tree to search, which works because the layout is inflated
    // into it.
    this(target, target);
  }

  @UiThread
  public SelectFormField_ViewBinding(SelectFormField target, View source) {
    this.target = target;

    // Optional lookups leave a field null when its id is absent, matching the @Nullable fields.
    target.mTextViewSelect = Utils.findOptionalViewAsType(source, R.id.text_view_select, "field 'mTextViewSelect'", TextView.class);
    target.mImageViewRetry = Utils.findOptionalViewAsType(source, R.id.image_view_retry, "field 'mImageViewRetry'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFormField target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewSelect = null;
    target.mImageViewRetry = null;
  }
}
