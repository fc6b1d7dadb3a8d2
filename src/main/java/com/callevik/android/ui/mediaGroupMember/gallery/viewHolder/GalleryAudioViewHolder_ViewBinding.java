/*
 * Fills GalleryAudioViewHolder's image and layout fields from the cell view by id, and nulls them
 * on unbind. Binding throws if either id is missing or the view has another type.
 */
package com.callevik.android.ui.mediaGroupMember.gallery.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class GalleryAudioViewHolder_ViewBinding implements Unbinder {
  private GalleryAudioViewHolder target;

  @UiThread
  public GalleryAudioViewHolder_ViewBinding(GalleryAudioViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout_audio_view_holder, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryAudioViewHolder target = this.target;
    // Unbinding twice throws, because the first unbind clears the target before its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.linearLayout = null;
  }
}
