/*
 * Connects the four view fields of OpenStausFragment to views in an inflated layout, and clears
 * them again. The constructor looks up each view by id in source, and unbind nulls the fields and
 * drops the target, so a second unbind throws.
 */
package com.callevik.android.ui.entityStatus;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class OpenStausFragment_ViewBinding implements Unbinder {
  private OpenStausFragment target;

  @UiThread
  public OpenStausFragment_ViewBinding(OpenStausFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has the wrong type.
    target.openRecyclerView = Utils.findRequiredViewAsType(source, R.id.open_recycler_view, "field 'openRecyclerView'", RecyclerView.class);
    target.notOpenRecyclerView = Utils.findRequiredViewAsType(source, R.id.not_open_recycler_view, "field 'notOpenRecyclerView'", RecyclerView.class);
    target.openedTextView = Utils.findRequiredViewAsType(source, R.id.opened_TextView, "field 'openedTextView'", TextView.class);
    target.notYetOpenedTextView = Utils.findRequiredViewAsType(source, R.id.not_yet_opened_textView, "field 'notYetOpenedTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenStausFragment target = this.target;
    // target is cleared right after this check, so a repeated unbind fails here instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the old view hierarchy be collected while the fragment object
    // lives on.
    target.openRecyclerView = null;
    target.notOpenRecyclerView = null;
    target.openedTextView = null;
    target.notYetOpenedTextView = null;
  }
}
