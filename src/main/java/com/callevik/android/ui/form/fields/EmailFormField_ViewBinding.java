/*
 * Connects an EmailFormField to its view tree. The constructor looks up the optional EditText by
 * id in the source view and assigns it to the target, and unbind sets that field back to null.
 */
package com.callevik.android.ui.form.fields;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class EmailFormField_ViewBinding implements Unbinder {
  private EmailFormField target;

  @UiThread
  public EmailFormField_ViewBinding(EmailFormField target) {
    this(target, target);
  }

  @UiThread
  public EmailFormField_ViewBinding(EmailFormField target, View source) {
    this.target = target;

        target.mEditTextEditMode = Utils.findOptionalViewAsType(source, R.id.edit_text_edit_mode, "field 'mEditTextEditMode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailFormField target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextEditMode = null;
  }
}
