/*
 * Looks up the label text, icon and container views of a LabelFormField under a source view,
 * stores them in its fields, and clears those fields again on unbind.
 */
package com.callevik.android.ui.form.fields;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class LabelFormField_ViewBinding implements Unbinder {
  private LabelFormField target;

  @UiThread
  public LabelFormField_ViewBinding(LabelFormField target) {
    // Searches the field view itself for the child views.
    this(target, target);
  }

  @UiThread
  public LabelFormField_ViewBinding(LabelFormField target, View source) {
    this.target = target;

    // The optional lookup leaves the field null when the id is absent, and the quoted field name
    // appears in the error if the view has the wrong type.
    target.mTextViewLabel = Utils.findOptionalViewAsType(source, R.id.text_view_label, "field 'mTextViewLabel'", TextView.class);
    target.mLabelImageView = Utils.findOptionalViewAsType(source, R.id.label_image_view, "field 'mLabelImageView'", ImageView.class);
    target.mLabelParentLinearLayout = Utils.findOptionalViewAsType(source, R.id.label_parent_linear_layout, "field 'mLabelParentLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelFormField target = this.target;
    // Unbinding works once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewLabel = null;
    target.mLabelImageView = null;
    target.mLabelParentLinearLayout = null;
  }
}
