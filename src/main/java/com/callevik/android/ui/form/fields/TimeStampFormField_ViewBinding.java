/*
 * View binding for TimeStampFormField: it looks up the optional date text view in the source view
 * and assigns it to the field, leaving the field null when the id is absent. Unbinding clears the
 * field and the target reference.
 */
package com.callevik.android.ui.form.fields;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class TimeStampFormField_ViewBinding implements Unbinder {
  private TimeStampFormField target;

  @UiThread
  public TimeStampFormField_ViewBinding(TimeStampFormField target) {
    this(target, target);
  }

  @UiThread
  public TimeStampFormField_ViewBinding(TimeStampFormField target, View source) {
    this.target = target;

    target.mTextViewDate = Utils.findOptionalViewAsType(source, R.id.text_view_date, "field 'mTextViewDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeStampFormField target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewDate = null;
  }
}
