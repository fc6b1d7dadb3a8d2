/*
 * Connects NotificationFragment's four view fields to views found by id in the inflated layout,
 * and clears them again. The constructor fails fast through findRequiredViewAsType when an id is
 * missing or its view has another type, naming the field in the message. unbind nulls the fields
 * and the stored target, so a second call throws IllegalStateException.
 */
package com.callevik.android.ui.alerts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;
import com.callevik.android.widgets.EmptyRecyclerView;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  @UiThread
  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    // These ids match the @BindView annotations on the fragment's fields.
    target.mNotificationRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_notification_fragment, "field 'mNotificationRecycleView'", EmptyRecyclerView.class);
    target.dateTextViewGhostToolTip = Utils.findRequiredViewAsType(source, R.id.date_text_view_ghost_tool_tip, "field 'dateTextViewGhostToolTip'", TextView.class);
    target.noAlertsEmptyLayout = Utils.findRequiredViewAsType(source, R.id.no_alerts_layout, "field 'noAlertsEmptyLayout'", LinearLayout.class);
    target.noAlertsTexView = Utils.findRequiredViewAsType(source, R.id.no_alerts, "field 'noAlertsTexView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotificationRecycleView = null;
    target.dateTextViewGhostToolTip = null;
    target.noAlertsEmptyLayout = null;
    target.noAlertsTexView = null;
  }
}
