/*
 * Adds the message text view binding on top of the container binding and clears it before the
 * parent's fields on unbind.
 */
package com.callevik.android.ui.chat.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.callevik.android.R;

public class P2PModelChatViewHolder_ViewBinding extends ContainerModelChatViewHolder2_ViewBinding {
  private P2PModelChatViewHolder target;

  @UiThread
  public P2PModelChatViewHolder_ViewBinding(P2PModelChatViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Fails with the quoted field name if the row layout has no TextView with this id.
    target.chatTextView = Utils.findRequiredViewAsType(source, R.id.text_view_chat, "field 'chatTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    P2PModelChatViewHolder target = this.target;
    // A repeated unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatTextView = null;

    super.unbind();
  }
}
