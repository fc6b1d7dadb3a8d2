/*
 * Binds the confirm box's four view fields by id from the given root view and clears them again on
 * unbind; ButterKnife.bind in the fragment's onCreateDialog is what calls this constructor.
 */
package com.callevik.android.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class ConfirmBoxDialogFragment_ViewBinding implements Unbinder {
  private ConfirmBoxDialogFragment target;

  @UiThread
  public ConfirmBoxDialogFragment_ViewBinding(ConfirmBoxDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent or the view
    // has the wrong type, so a layout change shows up at bind time.
    target.confirmBoxImageView = Utils.findRequiredViewAsType(source, R.id.confirmBoxImageView, "field 'confirmBoxImageView'", ImageView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'messageTextView'", TextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn_task, "field 'cancelBtn'", TextView.class);
    target.actionBtn = Utils.findRequiredViewAsType(source, R.id.action_btn_task, "field 'actionBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmBoxDialogFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmBoxImageView = null;
    target.messageTextView = null;
    target.cancelBtn = null;
    target.actionBtn = null;
  }
}
