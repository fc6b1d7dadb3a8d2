/*
 * Wires the video page's player view, caption, control bar and download progress fields to views
 * in the inflated layout by id, then clears them again. ButterKnife's lookup throws when an id is
 * missing or the view has another type, so the layout must contain all four. unbind nulls them and
 * throws if called a second time.
 */
package com.callevik.android.ui.media.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.callevik.android.R;
import com.callevik.android.ui.CircularProgress.DownloadProgressView;

public class GalleryVideoMediaFragment_ViewBinding implements Unbinder {
  private GalleryVideoMediaFragment target;

  @UiThread
  public GalleryVideoMediaFragment_ViewBinding(GalleryVideoMediaFragment target, View source) {
    this.target = target;

    target.videoPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoPlayerView'", PlayerView.class);
    target.captionText = Utils.findRequiredViewAsType(source, R.id.caption_text_view, "field 'captionText'", TextView.class);
    target.controls = Utils.findRequiredViewAsType(source, R.id.controls, "field 'controls'", PlayerControlView.class);
    target.downloadProgressBar = Utils.findRequiredViewAsType(source, R.id.downloadProgressView, "field 'downloadProgressBar'", DownloadProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryVideoMediaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that touches these fields, such as onClearView using
    // downloadProgressBar, would meet nulls.
    target.videoPlayerView = null;
    target.captionText = null;
    target.controls = null;
    target.downloadProgressBar = null;
  }
}
