/*
 * Binds the checkbox and label of a PollAdapter row. ButterKnife.bind in the holder's constructor
 * locates this class by the holder's class name; its constructor looks up both views by id and
 * type and stores them in the holder. unbind nulls those fields and its own target, so a second
 * unbind throws IllegalStateException.
 */
package com.callevik.android.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class PollAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PollAdapter.ItemViewHolder target;

  @UiThread
  public PollAdapter$ItemViewHolder_ViewBinding(PollAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type, naming the field in the message.
    target.checkBoxSelection = Utils.findRequiredViewAsType(source, R.id.checkBoxSelection, "field 'checkBoxSelection'", CheckBox.class);
    target.textViewItem = Utils.findRequiredViewAsType(source, R.id.textViewItem, "field 'textViewItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PollAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBoxSelection = null;
    target.textViewItem = null;
  }
}
