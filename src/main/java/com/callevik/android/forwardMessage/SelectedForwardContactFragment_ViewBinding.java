/*
 * Looks up the fragment's recycler view and two text views by id under the inflated root passed
 * in, and nulls them on unbind. Only the two-argument constructor exists, so the caller must
 * supply the root view. Unbind clears the target first, so a second call throws.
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

public class SelectedForwardContactFragment_ViewBinding implements Unbinder {
  private SelectedForwardContactFragment target;

  @UiThread
  public SelectedForwardContactFragment_ViewBinding(SelectedForwardContactFragment target,
      View source) {
    this.target = target;

    // Each lookup throws, with the field named in its message, when the id is absent or the view
    // has another type.
    target.selectedContactRecyclerView = Utils.findRequiredViewAsType(source, R.id.selected_contact_recycler_view, "field 'selectedContactRecyclerView'", RecyclerView.class);
    target.importantInformationTextView = Utils.findRequiredViewAsType(source, R.id.important_information_text_view, "field 'importantInformationTextView'", TextView.class);
    target.chatInfoTextView = Utils.findRequiredViewAsType(source, R.id.chat_info_text_view, "field 'chatInfoTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedForwardContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedContactRecyclerView = null;
    target.importantInformationTextView = null;
    target.chatInfoTextView = null;
  }
}
