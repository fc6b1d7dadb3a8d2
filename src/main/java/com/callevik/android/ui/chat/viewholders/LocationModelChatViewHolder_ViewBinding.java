/*
 * Binds the location chat row's map image, download progress spinner, caption, time bubble
 * background, time text and status icon onto the holder's fields, and nulls them again on unbind.
 * The parent binding is built first and torn down last, so the shared container fields are set
 * before these and are cleared after them.
 */
package com.callevik.android.ui.chat.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.callevik.android.R;

public class LocationModelChatViewHolder_ViewBinding extends ContainerModelChatViewHolder2_ViewBinding {
  /**
   * Held only until unbind; null afterwards marks the bindings as already cleared.
   */
  private LocationModelChatViewHolder target;

  @UiThread
  public LocationModelChatViewHolder_ViewBinding(LocationModelChatViewHolder target, View source) {
    // The parent binding runs first so the container fields are bound before the location-specific
    // lookups.
    super(target, source);

    this.target = target;

    // Each lookup fails, naming the quoted field, when the row layout lacks the id or holds a
    // different view type there.
    target.imgview = Utils.findRequiredViewAsType(source, R.id.location_image_view, "field 'imgview'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.downloadProgressView, "field 'progressBar'", CircularProgressView.class);
    target.captionTextView = Utils.findRequiredViewAsType(source, R.id.caption_text_view, "field 'captionTextView'", TextView.class);
    target.chatTimeBubbleBackground = Utils.findRequiredViewAsType(source, R.id.chat_time_bubble_background, "field 'chatTimeBubbleBackground'", LinearLayout.class);
    target.chatTimeBubbleTextView = Utils.findRequiredViewAsType(source, R.id.date_time_text_view, "field 'chatTimeBubbleTextView'", TextView.class);
    target.chatImageBubbleStatus = Utils.findRequiredViewAsType(source, R.id.imgVwStatus, "field 'chatImageBubbleStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    LocationModelChatViewHolder target = this.target;
    // A second unbind call throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgview = null;
    target.progressBar = null;
    target.captionTextView = null;
    target.chatTimeBubbleBackground = null;
    target.chatTimeBubbleTextView = null;
    target.chatImageBubbleStatus = null;

    // The parent's fields are cleared after this class's own, reversing the constructor's order.
    super.unbind();
  }
}
