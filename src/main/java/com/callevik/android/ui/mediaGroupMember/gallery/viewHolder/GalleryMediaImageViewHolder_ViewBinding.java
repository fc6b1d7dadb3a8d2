/*
 * Fills GalleryMediaImageViewHolder's image and layout fields from the cell view by id, and clears
 * them on unbind. Binding throws if an id is missing or the view has another type.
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

public class GalleryMediaImageViewHolder_ViewBinding implements Unbinder {
  private GalleryMediaImageViewHolder target;

  @UiThread
  public GalleryMediaImageViewHolder_ViewBinding(GalleryMediaImageViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryMediaImageViewHolder target = this.target;
    // A second unbind throws, since the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.linearLayout = null;
  }
}
