/*
 * ButterKnife-style binder that fills the @BindView fields of VideoModelChatViewHolder from the
 * inflated row and clears them again on unbind. Binding and unbinding are chained with the parent
 * binder, so the base holder's fields are handled too.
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

public class VideoModelChatViewHolder_ViewBinding extends ContainerModelChatViewHolder2_ViewBinding {
  private VideoModelChatViewHolder target;

  @UiThread
  public VideoModelChatViewHolder_ViewBinding(VideoModelChatViewHolder target, View source) {
    // The parent binder runs first, so the base holder's fields are set before this class's own.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // type, and the quoted field name is used in that error.
    target.imgview = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imgview'", ImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", ImageView.class);
    target.downloadProgressBar = Utils.findRequiredViewAsType(source, R.id.downloadProgressView, "field 'downloadProgressBar'", DownloadProgressView.class);
    target.playImageView = Utils.findRequiredViewAsType(source, R.id.layout_chat_video_play, "field 'playImageView'", ImageView.class);
    target.captionTextView = Utils.findRequiredViewAsType(source, R.id.caption_text_view, "field 'captionTextView'", TextView.class);
    target.videoSizeTextView = Utils.findRequiredViewAsType(source, R.id.video_size_text_view, "field 'videoSizeTextView'", TextView.class);
    target.chatTimeBubbleBackground = Utils.findRequiredViewAsType(source, R.id.chat_time_bubble_background, "field 'chatTimeBubbleBackground'", LinearLayout.class);
    target.chatTimeBubbleTextView = Utils.findRequiredViewAsType(source, R.id.date_time_text_view, "field 'chatTimeBubbleTextView'", TextView.class);
    target.chatImageBubbleStatus = Utils.findRequiredViewAsType(source, R.id.imgVwStatus, "field 'chatImageBubbleStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoModelChatViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of nulling the fields twice.
    this.target = null;

    target.imgview = null;
    target.videoView = null;
    target.downloadProgressBar = null;
    target.playImageView = null;
    target.captionTextView = null;
    target.videoSizeTextView = null;
    target.chatTimeBubbleBackground = null;
    target.chatTimeBubbleTextView = null;
    target.chatImageBubbleStatus = null;

    // The parent's fields are released last, after this class's own.
    super.unbind();
  }
}
