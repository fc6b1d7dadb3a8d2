/*
 * Links ImageSelectionActivity's fields and click handlers to views in its layout. The constructor
 * finds each view by id, casts it to the field's declared type and stores it in the activity. It
 * attaches debouncing click listeners that call pickAttachments, cropSelection and
 * deleteSelection, and keeps the three clicked views so unbind can detach them later. unbind
 * clears everything and is allowed to run once only.
 */
package com.callevik.android;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImageSelectionActivity_ViewBinding implements Unbinder {
  private ImageSelectionActivity target;

  private View view2131297381;

  private View view2131297376;

  private View view2131297377;

  /**
   * Uses the window's decor view as the root, so view lookups search the whole window.
   */
  @UiThread
  public ImageSelectionActivity_ViewBinding(ImageSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageSelectionActivity_ViewBinding(final ImageSelectionActivity target, View source) {
    this.target = target;

    View view;
    target.viewPagerSliderSelectedAttachment = Utils.findRequiredViewAsType(source, R.id.imageViewPager, "field 'viewPagerSliderSelectedAttachment'", ViewPager.class);
    target.contentView = Utils.findRequiredView(source, R.id.content_image_selection, "field 'contentView'");
    target.recyclerViewSelectAttachment = Utils.findRequiredViewAsType(source, R.id.horizontal_recycler_view, "field 'recyclerViewSelectAttachment'", RecyclerView.class);
    // This one view both fills imgPickAttachment and carries the pickAttachments handler. It is
    // kept in view2131297381 so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.image_pick_attachment, "field 'imgPickAttachment' and method 'pickAttachments'");
    target.imgPickAttachment = Utils.castView(view, R.id.image_pick_attachment, "field 'imgPickAttachment'", ImageView.class);
    view2131297381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickAttachments();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_crop_selection, "field 'imgCrop' and method 'cropSelection'");
    target.imgCrop = Utils.castView(view, R.id.image_crop_selection, "field 'imgCrop'", ImageButton.class);
    view2131297376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cropSelection();
      }
    });
    target.edtCaption = Utils.findRequiredViewAsType(source, R.id.edit_selection_caption, "field 'edtCaption'", EditText.class);
    target.actionSendImageView = Utils.findRequiredViewAsType(source, R.id.selection_action_send, "field 'actionSendImageView'", ImageView.class);
    // The delete view is not stored in any field of the activity. It is kept only in
    // view2131297377 so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.image_delete_selection, "method 'deleteSelection'");
    view2131297377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteSelection();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSelectionActivity target = this.target;
    // target is nulled below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerSliderSelectedAttachment = null;
    target.contentView = null;
    target.recyclerViewSelectAttachment = null;
    target.imgPickAttachment = null;
    target.imgCrop = null;
    target.edtCaption = null;
    target.actionSendImageView = null;

    // Removing the listeners stops the views from holding callbacks that reference the activity.
    view2131297381.setOnClickListener(null);
    view2131297381 = null;
    view2131297376.setOnClickListener(null);
    view2131297376 = null;
    view2131297377.setOnClickListener(null);
    view2131297377 = null;
  }
}
