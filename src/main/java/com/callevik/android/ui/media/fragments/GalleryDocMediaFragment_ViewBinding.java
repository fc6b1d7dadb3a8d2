/*
 * Binds GalleryDocMediaFragment's three view fields to the views with matching ids in a given root
 * view, and sets those fields back to null on unbind; ButterKnife.bind in that fragment uses it.
 */
package com.callevik.android.ui.media.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;
import com.callevik.android.ui.CircularProgress.DownloadProgressView;
import com.callevik.android.widgets.TouchImageView;

public class GalleryDocMediaFragment_ViewBinding implements Unbinder {
  private GalleryDocMediaFragment target;

  @UiThread
  public GalleryDocMediaFragment_ViewBinding(GalleryDocMediaFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from the layout or the view
    // found is of another type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_pdf, "field 'imageView'", TouchImageView.class);
    target.captionText = Utils.findRequiredViewAsType(source, R.id.caption_text_view, "field 'captionText'", TextView.class);
    target.downloadProgressBar = Utils.findRequiredViewAsType(source, R.id.downloadProgressView, "field 'downloadProgressBar'", DownloadProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryDocMediaFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.captionText = null;
    target.downloadProgressBar = null;
  }
}
