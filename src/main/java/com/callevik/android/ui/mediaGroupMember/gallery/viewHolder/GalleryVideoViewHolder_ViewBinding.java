/*
 * Fills GalleryVideoViewHolder's image and layout fields from the cell view by id, and nulls them
 * on unbind. Binding throws if an id is missing or the view has another type.
 */
package com.callevik.android.ui.mediaGroupMember.gallery.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class GalleryVideoViewHolder_ViewBinding implements Unbinder {
  private GalleryVideoViewHolder target;

  @UiThread
  public GalleryVideoViewHolder_ViewBinding(GalleryVideoViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryVideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail at the check above.
    this.target = null;

    target.imageView = null;
    target.relativeLayout = null;
  }
}
