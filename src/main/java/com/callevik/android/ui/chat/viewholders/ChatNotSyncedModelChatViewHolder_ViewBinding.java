/*
 * ButterKnife binding that fills downloadTextView after the base binding has filled the shared
 * bubble views, and clears it again on unbind.
 */
package com.callevik.android.ui.chat.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.callevik.android.R;

public class ChatNotSyncedModelChatViewHolder_ViewBinding extends ContainerModelChatViewHolder2_ViewBinding {
  private ChatNotSyncedModelChatViewHolder target;

  @UiThread
  public ChatNotSyncedModelChatViewHolder_ViewBinding(ChatNotSyncedModelChatViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the layout lacks download_text_view or it is not a
    // TextView.
    target.downloadTextView = Utils.findRequiredViewAsType(source, R.id.download_text_view, "field 'downloadTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatNotSyncedModelChatViewHolder target = this.target;
    // A second unbind throws here, before the base binding is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadTextView = null;

    super.unbind();
  }
}
