/*
 * Connects the notification row holder's fields to the views in its inflated layout. The
 * constructor looks up each view by id and stores it in the matching holder field. A missing view
 * or wrong type raises an error that names the field. unbind clears every field and the stored
 * target, so it can run only once.
 */
package com.callevik.android.ui.alerts;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class NotificationHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private NotificationHolder target;

  @UiThread
  public NotificationHolder_ViewBinding(NotificationHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a layout lacking one of these ids fails here at construction
    // rather than later at first use.
    target.relativeViewNotificationView = Utils.findRequiredViewAsType(source, R.id.relative_layout_notification_view, "field 'relativeViewNotificationView'", RelativeLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_notification_title, "field 'titleTextView'", TextView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.tv_notification_message, "field 'messageTextView'", TextView.class);
    target.sentOnTextView = Utils.findRequiredViewAsType(source, R.id.tv_sent_on, "field 'sentOnTextView'", TextView.class);
    target.markAsReadTextView = Utils.findRequiredViewAsType(source, R.id.markAsReadTextView, "field 'markAsReadTextView'", TextView.class);
    target.viewTextView = Utils.findRequiredViewAsType(source, R.id.view_text_view, "field 'viewTextView'", TextView.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.text_view_date, "field 'textViewDate'", TextView.class);
    target.priorityTxtView = Utils.findRequiredViewAsType(source, R.id.priorityTxtView, "field 'priorityTxtView'", TextView.class);
    target.markAsReadProgressBar = Utils.findRequiredViewAsType(source, R.id.mark_as_read_progress_bar, "field 'markAsReadProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationHolder target = this.target;
    // A second unbind fails because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeViewNotificationView = null;
    target.titleTextView = null;
    target.messageTextView = null;
    target.sentOnTextView = null;
    target.markAsReadTextView = null;
    target.viewTextView = null;
    target.textViewDate = null;
    target.priorityTxtView = null;
    target.markAsReadProgressBar = null;
  }
}
