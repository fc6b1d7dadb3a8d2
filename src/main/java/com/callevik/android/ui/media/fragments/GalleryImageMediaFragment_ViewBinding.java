/*
 * Wires the image page's gif view, zoomable image view, caption and download progress fields to
 * views in the inflated layout, then clears them again. The constructor looks each one up by id
 * through ButterKnife, which throws instead of returning null when a view is missing or has
 * another type. unbind nulls the same four fields.
 */
package com.callevik.android.ui.media.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;
import com.callevik.android.ui.CircularProgress.DownloadProgressView;
import com.callevik.android.widgets.TouchImageView;

public class GalleryImageMediaFragment_ViewBinding implements Unbinder {
  private GalleryImageMediaFragment target;

  @UiThread
  public GalleryImageMediaFragment_ViewBinding(GalleryImageMediaFragment target, View source) {
    this.target = target;

    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gif_image_view, "field 'gifImageView'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", TouchImageView.class);
    target.captionText = Utils.findRequiredViewAsType(source, R.id.caption_text_view, "field 'captionText'", TextView.class);
    target.downloadProgressBar = Utils.findRequiredViewAsType(source, R.id.downloadProgressView, "field 'downloadProgressBar'", DownloadProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryImageMediaFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifImageView = null;
    target.imageView = null;
    target.captionText = null;
    target.downloadProgressBar = null;
  }
}
