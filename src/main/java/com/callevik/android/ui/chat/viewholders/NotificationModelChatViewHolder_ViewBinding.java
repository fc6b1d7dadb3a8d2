/*
 * Connects the notification row's divider stub and notification text view to the holder and
 * releases them on unbind. It has no parent binding, so it implements Unbinder itself rather than
 * extending the container binding.
 */
package com.callevik.android.ui.chat.viewholders;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class NotificationModelChatViewHolder_ViewBinding implements Unbinder {
  private NotificationModelChatViewHolder target;

  @UiThread
  public NotificationModelChatViewHolder_ViewBinding(NotificationModelChatViewHolder target,
      View source) {
    this.target = target;

    // Both lookups fail with the quoted field name if the id is missing from the row layout.
    target.mUnreadAndDateDividerViewStub = Utils.findRequiredViewAsType(source, R.id.divider_stub, "field 'mUnreadAndDateDividerViewStub'", ViewStub.class);
    target.mNotificationTextView = Utils.findRequiredViewAsType(source, R.id.notification_text_view, "field 'mNotificationTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationModelChatViewHolder target = this.target;
    // Calling unbind twice throws rather than touching an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUnreadAndDateDividerViewStub = null;
    target.mNotificationTextView = null;
  }
}
