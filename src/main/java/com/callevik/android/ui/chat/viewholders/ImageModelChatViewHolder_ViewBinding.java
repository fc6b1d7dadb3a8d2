/*
 * Binding for ImageModelChatViewHolder layered on the container's binding. The constructor lets
 * the parent bind the shared row views first, then looks up the seven image-specific views by id.
 * unbind() reverses this: it clears these fields, then defers to the parent to clear the shared
 * ones.
 */
package com.callevik.android.ui.chat.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.callevik.android.R;
import com.callevik.android.ui.CircularProgress.DownloadProgressView;

/**
 * Keeps its own typed reference to the holder, separate from the parent's, so it can reach the
 * image-specific fields without casting.
 */
public class ImageModelChatViewHolder_ViewBinding extends ContainerModelChatViewHolder2_ViewBinding {
  private ImageModelChatViewHolder target;

  @UiThread
  public ImageModelChatViewHolder_ViewBinding(ImageModelChatViewHolder target, View source) {
    // The parent binding runs first, so the shared fields are filled before these lookups. A
    // missing id here fails only after those shared fields have already been set.
    super(target, source);
    this.target = target;

    target.imgview = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imgview'", ImageView.class);
    target.gifView = Utils.findRequiredViewAsType(source, R.id.gifView, "field 'gifView'", ImageView.class);
    target.downloadProgressBar = Utils.findRequiredViewAsType(source, R.id.downloadProgressView, "field 'downloadProgressBar'", DownloadProgressView.class);
    target.captionTextView = Utils.findRequiredViewAsType(source, R.id.caption_text_view, "field 'captionTextView'", TextView.class);
    target.chatTimeBubbleBackground = Utils.findRequiredViewAsType(source, R.id.chat_time_bubble_background, "field 'chatTimeBubbleBackground'", LinearLayout.class);
    target.chatTimeBubbleTextView = Utils.findRequiredViewAsType(source, R.id.date_time_text_view, "field 'chatTimeBubbleTextView'", TextView.class);
    target.chatImageBubbleStatus = Utils.findRequiredViewAsType(source, R.id.imgVwStatus, "field 'chatImageBubbleStatus'", ImageView.class);
  }

  /**
   * Uses the same guard as the parent: this binding's own target is cleared first, so a second
   * call throws before anything is nulled.
   */
  @Override
  public void unbind() {
    ImageModelChatViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgview = null;
    target.gifView = null;
    target.downloadProgressBar = null;
    target.captionTextView = null;
    target.chatTimeBubbleBackground = null;
    target.chatTimeBubbleTextView = null;
    target.chatImageBubbleStatus = null;

    // super.unbind() runs last and clears the shared fields using the parent's own stored target.
    super.unbind();
  }
}
