/*
 * Connects DeliveredStatusFragment's annotated fields to views in an inflated layout and clears
 * them again on unbind. The constructor looks up each id under source; unbind may run only once
 * per binding.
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

public class DeliveredStatusFragment_ViewBinding implements Unbinder {
  private DeliveredStatusFragment target;

  @UiThread
  public DeliveredStatusFragment_ViewBinding(DeliveredStatusFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given class; the quoted field name goes
    // into that error message.
    target.deliveredRecyclerView = Utils.findRequiredViewAsType(source, R.id.delivered_recycler_view, "field 'deliveredRecyclerView'", RecyclerView.class);
    target.undeliveredRecyclerView = Utils.findRequiredViewAsType(source, R.id.undeliverd_recycler_view, "field 'undeliveredRecyclerView'", RecyclerView.class);
    target.notYetDeliveredTextView = Utils.findRequiredViewAsType(source, R.id.not_yet_delivered_textView, "field 'notYetDeliveredTextView'", TextView.class);
    target.deliveredTextView = Utils.findRequiredViewAsType(source, R.id.delivered_textView, "field 'deliveredTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveredStatusFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deliveredRecyclerView = null;
    target.undeliveredRecyclerView = null;
    target.notYetDeliveredTextView = null;
    target.deliveredTextView = null;
  }
}
