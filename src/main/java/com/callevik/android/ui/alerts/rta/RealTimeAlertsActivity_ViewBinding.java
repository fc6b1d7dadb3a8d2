/*
 * Finds the activity's two text views by id and assigns them to its fields, then clears them again
 * on unbind.
 */
package com.callevik.android.ui.alerts.rta;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class RealTimeAlertsActivity_ViewBinding implements Unbinder {
  private RealTimeAlertsActivity target;

  @UiThread
  public RealTimeAlertsActivity_ViewBinding(RealTimeAlertsActivity target) {
    // Searches from the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealTimeAlertsActivity_ViewBinding(RealTimeAlertsActivity target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or is not a TextView; the quoted field name appears
    // in that error.
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'descriptionTextView'", TextView.class);
    target.viewTextView = Utils.findRequiredViewAsType(source, R.id.view_text_view, "field 'viewTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealTimeAlertsActivity target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionTextView = null;
    target.viewTextView = null;
  }
}
