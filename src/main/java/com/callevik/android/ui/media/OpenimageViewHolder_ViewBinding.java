/*
 * Connects the image, caption and progress fields of OpenimageViewHolder to views in a layout, and
 * disconnects them again. ButterKnife.bind creates this class with the holder and its item view,
 * and unbind clears the fields.
 */
package com.callevik.android.ui.media;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;
import com.callevik.android.ui.CircularProgress.DownloadProgressView;
import com.callevik.android.widgets.TouchImageView;

public class OpenimageViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it becomes null after unbind, and that is how a repeated unbind is
   * caught.
   */
  private OpenimageViewHolder target;

  @UiThread
  public OpenimageViewHolder_ViewBinding(OpenimageViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type; the quoted
    // name labels the error raised when the id is missing.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", TouchImageView.class);
    target.captionText = Utils.findRequiredViewAsType(source, R.id.caption_text_view, "field 'captionText'", TextView.class);
    target.downloadProgressBar = Utils.findRequiredViewAsType(source, R.id.downloadProgressView, "field 'downloadProgressBar'", DownloadProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenimageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the holder no longer refers to any of these views.
    target.imageView = null;
    target.captionText = null;
    target.downloadProgressBar = null;
  }
}
