/*
 * Binds the views of a SelectedForwardGroupFragment's layout to that fragment's fields and
 * releases them again. The constructor finds two RecyclerViews, five TextViews and one plain View
 * by id inside source and assigns them to the target. unbind drops the stored target first and
 * then nulls each of those fields, so each binder instance can be unbound only once.
 */
package com.callevik.android.forwardMessage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class SelectedForwardGroupFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null here is what marks the bindings as cleared.
   */
  private SelectedForwardGroupFragment target;

  @UiThread
  public SelectedForwardGroupFragment_ViewBinding(SelectedForwardGroupFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or if the view is not of
    // the given class; the quoted field description goes into that error message.
    target.selectedGroupAdminRecyclerView = Utils.findRequiredViewAsType(source, R.id.selected_group_admin_recycler_view, "field 'selectedGroupAdminRecyclerView'", RecyclerView.class);
    target.selectedGroupNonAdminRecyclerView = Utils.findRequiredViewAsType(source, R.id.selected_group_non_admin_recycler_view, "field 'selectedGroupNonAdminRecyclerView'", RecyclerView.class);
    target.importantInformationTextView = Utils.findRequiredViewAsType(source, R.id.important_information_text_view, "field 'importantInformationTextView'", TextView.class);
    target.groupAdminTextView = Utils.findRequiredViewAsType(source, R.id.group_admin_text_view, "field 'groupAdminTextView'", TextView.class);
    target.nonGroupAdminTextView = Utils.findRequiredViewAsType(source, R.id.non_group_admin_text_view, "field 'nonGroupAdminTextView'", TextView.class);
    target.groupAdminChatInfoTextView = Utils.findRequiredViewAsType(source, R.id.group_admin_chat_info_text_view, "field 'groupAdminChatInfoTextView'", TextView.class);
    target.groupNonAdminChatInfoTextView = Utils.findRequiredViewAsType(source, R.id.group_non_admin_chat_info_text_view, "field 'groupNonAdminChatInfoTextView'", TextView.class);
    // Bound as a plain View, so only a missing id can fail here, not its class.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedForwardGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second unbind call fails at the check
    // above.
    this.target = null;

    target.selectedGroupAdminRecyclerView = null;
    target.selectedGroupNonAdminRecyclerView = null;
    target.importantInformationTextView = null;
    target.groupAdminTextView = null;
    target.nonGroupAdminTextView = null;
    target.groupAdminChatInfoTextView = null;
    target.groupNonAdminChatInfoTextView = null;
    target.viewLine = null;
  }
}
