/*
 * ButterKnife binding that sets DurationFormField's range text view from the source view by id.
 * The lookup is optional, so a missing view leaves the field null, and unbind clears it again. The
 * one-argument constructor uses the field itself as the source view.
 */
package com.callevik.android.ui.form.fields;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class DurationFormField_ViewBinding implements Unbinder {
  private DurationFormField target;

  @UiThread
  public DurationFormField_ViewBinding(DurationFormField target) {
    this(target, target);
  }

  @UiThread
  public DurationFormField_ViewBinding(DurationFormField target, View source) {
    this.target = target;

    target.rangeTextView = Utils.findOptionalViewAsType(source, R.id.selectRangeTextView, "field 'rangeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DurationFormField target = this.target;
    // Unbinding a second time throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rangeTextView = null;
  }
}
