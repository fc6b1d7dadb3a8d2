/*
 * Finds the three views an audio row needs by id in the inflated row and stores them in the
 * holder's fields; ButterKnife.bind in the holder's constructor creates this object. unbind clears
 * those fields and can run only once: a second call throws IllegalStateException because target is
 * already null.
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

public class OpenAudioViewHolder_ViewBinding implements Unbinder {
  private OpenAudioViewHolder target;

  @UiThread
  public OpenAudioViewHolder_ViewBinding(OpenAudioViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the layout lacks the id or holds a view of another type there.
    target.audioPlayerView = Utils.findRequiredViewAsType(source, R.id.audio_player_view, "field 'audioPlayerView'", PlayerView.class);
    target.captionText = Utils.findRequiredViewAsType(source, R.id.caption_text_view, "field 'captionText'", TextView.class);
    target.downloadProgressBar = Utils.findRequiredViewAsType(source, R.id.downloadProgressView, "field 'downloadProgressBar'", DownloadProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenAudioViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioPlayerView = null;
    target.captionText = null;
    target.downloadProgressBar = null;
  }
}
