/*
 * Looks up the four views of the forward fragment by resource id and assigns them to its fields,
 * and unbind clears those fields again. A binding instance can be unbound only once.
 */
package com.callevik.android.forwardMessage;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;
import com.callevik.android.widgets.EmptyRecyclerView;

public class ForwardFragment_ViewBinding implements Unbinder {
  private ForwardFragment target;

  @UiThread
  public ForwardFragment_ViewBinding(ForwardFragment target, View source) {
    this.target = target;

    target.forwardRecyclerView = Utils.findRequiredViewAsType(source, R.id.forward_recycler_view, "field 'forwardRecyclerView'", EmptyRecyclerView.class);
    target.selectedMemberRecyclerView = Utils.findRequiredViewAsType(source, R.id.selected_member_recycler_view, "field 'selectedMemberRecyclerView'", RecyclerView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
    target.searchApiProgressBar = Utils.findRequiredViewAsType(source, R.id.search_api_progress_bar, "field 'searchApiProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardFragment target = this.target;
    // A second unbind throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the view fields, so that this binding no longer holds
    // on to the fragment.
    this.target = null;

    target.forwardRecyclerView = null;
    target.selectedMemberRecyclerView = null;
    target.searchEditText = null;
    target.searchApiProgressBar = null;
  }
}
