/*
 * Connects the player, caption, controls and progress fields of GalleryAudioMediaFragment to views
 * inside the page layout, and disconnects them again. ButterKnife.bind in onCreateView creates
 * this class with the fragment and its inflated view, and unbind clears the same four fields.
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

public class GalleryAudioMediaFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, and that is how a repeated unbind is
   * caught.
   */
  private GalleryAudioMediaFragment target;

  @UiThread
  public GalleryAudioMediaFragment_ViewBinding(GalleryAudioMediaFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type; the quoted
    // name labels the error raised when the id is absent.
    target.audioPlayerView = Utils.findRequiredViewAsType(source, R.id.audio_player_view, "field 'audioPlayerView'", PlayerView.class);
    target.captionText = Utils.findRequiredViewAsType(source, R.id.caption_text_view, "field 'captionText'", TextView.class);
    // The controls come from their own view in the layout rather than from the player view;
    // onBindView later links them to the player.
    target.controls = Utils.findRequiredViewAsType(source, R.id.controls, "field 'controls'", PlayerControlView.class);
    target.downloadProgressBar = Utils.findRequiredViewAsType(source, R.id.downloadProgressView, "field 'downloadProgressBar'", DownloadProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryAudioMediaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the fragment no longer refers to any of these views.
    target.audioPlayerView = null;
    target.captionText = null;
    target.controls = null;
    target.downloadProgressBar = null;
  }
}
