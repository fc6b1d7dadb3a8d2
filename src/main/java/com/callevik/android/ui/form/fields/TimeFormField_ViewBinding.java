/*
 * Sets TimeFormField's text view and icon fields from views found by id in a source view, and
 * clears them on unbind; either field may be left null.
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

public class TimeFormField_ViewBinding implements Unbinder {
  private TimeFormField target;

  @UiThread
  public TimeFormField_ViewBinding(TimeFormField target) {
    // The field is itself a View, so it acts as its own source for the lookups.
    this(target, target);
  }

  @UiThread
  public TimeFormField_ViewBinding(TimeFormField target, View source) {
    this.target = target;

    // Optional lookups give null when the id is absent instead of throwing.
    target.mTextViewDate = Utils.findOptionalViewAsType(source, R.id.text_view_date, "field 'mTextViewDate'", TextView.class);
    target.dateImageView = Utils.findOptionalViewAsType(source, R.id.dateImageView, "field 'dateImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeFormField target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewDate = null;
    target.dateImageView = null;
  }
}
