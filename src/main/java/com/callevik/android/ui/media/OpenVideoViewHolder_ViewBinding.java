/*
 * Connects the three annotated fields of OpenVideoViewHolder to views in a layout, and disconnects
 * them again. ButterKnife.bind creates this class with the holder and its item view, and unbind
 * clears the fields.
 */
package com.callevik.android.ui.media;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.callevik.android.R;
import com.callevik.android.ui.CircularProgress.DownloadProgressView;

public class OpenVideoViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private OpenVideoViewHolder target;

  @UiThread
  public OpenVideoViewHolder_ViewBinding(OpenVideoViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type; the quoted
    // field name labels the error raised when the id is absent.
    target.videoPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoPlayerView'", PlayerView.class);
    target.captionText = Utils.findRequiredViewAsType(source, R.id.caption_text_view, "field 'captionText'", TextView.class);
    target.downloadProgressBar = Utils.findRequiredViewAsType(source, R.id.downloadProgressView, "field 'downloadProgressBar'", DownloadProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenVideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the holder no longer refers to any of these views.
    target.videoPlayerView = null;
    target.captionText = null;
    target.downloadProgressBar = null;
  }
}
