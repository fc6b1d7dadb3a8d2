/*
 * Connects the four view fields of SeenStatusFragment to views in an inflated layout and later
 * clears them. The constructor resolves each field by id from source, and unbind nulls those
 * fields and forgets the target, so each binding can be undone only once.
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

public class SeenStatusFragment_ViewBinding implements Unbinder {
  private SeenStatusFragment target;

  @UiThread
  public SeenStatusFragment_ViewBinding(SeenStatusFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view is not of
    // the requested type.
    target.readRecyclerView = Utils.findRequiredViewAsType(source, R.id.read_recycler_view, "field 'readRecyclerView'", RecyclerView.class);
    target.unreadRecyclerView = Utils.findRequiredViewAsType(source, R.id.unread_recycler_view, "field 'unreadRecyclerView'", RecyclerView.class);
    target.notYetSeenTextView = Utils.findRequiredViewAsType(source, R.id.not_Yet_Seen_TextView, "field 'notYetSeenTextView'", TextView.class);
    target.seenTextView = Utils.findRequiredViewAsType(source, R.id.seen_TextView, "field 'seenTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeenStatusFragment target = this.target;
    // Clearing target just after this check turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the views lets a destroyed layout be garbage collected even if the fragment is
    // kept.
    target.readRecyclerView = null;
    target.unreadRecyclerView = null;
    target.notYetSeenTextView = null;
    target.seenTextView = null;
  }
}
