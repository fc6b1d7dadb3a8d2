/*
 * Looks up the preview image, caption and progress views of a document row by id and stores them
 * in the holder; ButterKnife.bind in the holder's constructor creates this object. unbind nulls
 * those fields, and a second call throws IllegalStateException because target has already been
 * cleared.
 */
package com.callevik.android.ui.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;
import com.callevik.android.ui.CircularProgress.DownloadProgressView;

public class OpenDocumentViewHolder_ViewBinding implements Unbinder {
  private OpenDocumentViewHolder target;

  @UiThread
  public OpenDocumentViewHolder_ViewBinding(OpenDocumentViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the layout lacks the id or holds another view type
    // there, so the row layout must contain all three views.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_pdf, "field 'imageView'", ImageView.class);
    target.captionText = Utils.findRequiredViewAsType(source, R.id.caption_text_view, "field 'captionText'", TextView.class);
    target.downloadProgressBar = Utils.findRequiredViewAsType(source, R.id.downloadProgressView, "field 'downloadProgressBar'", DownloadProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenDocumentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.captionText = null;
    target.downloadProgressBar = null;
  }
}
