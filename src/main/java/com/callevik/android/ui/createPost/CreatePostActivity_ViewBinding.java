/*
 * ButterKnife binding that finds the eight views of the create-post screen by id, stores them in
 * the activity's fields, and nulls them again on unbind. Each lookup requires the view to exist
 * and to have the expected class; otherwise binding fails with an error that names the field. The
 * layout and these ids must therefore stay in step.
 */
package com.callevik.android.ui.createPost;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.callevik.android.R;

public class CreatePostActivity_ViewBinding implements Unbinder {
  private CreatePostActivity target;

  @UiThread
  public CreatePostActivity_ViewBinding(CreatePostActivity target) {
    // With no explicit root, the window's decor view is searched, and it holds the content set by
    // setContentView, so binding has to come after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatePostActivity_ViewBinding(CreatePostActivity target, View source) {
    this.target = target;

    target.attachMediaRelativeLayout = Utils.findRequiredViewAsType(source, R.id.attach_media_relative_layout, "field 'attachMediaRelativeLayout'", RelativeLayout.class);
    target.captionEditText = Utils.findRequiredViewAsType(source, R.id.caption_edit_text, "field 'captionEditText'", EditText.class);
    target.attachedMediaImageView = Utils.findRequiredViewAsType(source, R.id.attached_media_image_view, "field 'attachedMediaImageView'", ImageView.class);
    target.createPostMaterialButton = Utils.findRequiredViewAsType(source, R.id.create_post_material_button, "field 'createPostMaterialButton'", MaterialButton.class);
    target.cancelPostMaterialButton = Utils.findRequiredViewAsType(source, R.id.cancel_post_material_button, "field 'cancelPostMaterialButton'", MaterialButton.class);
    target.createPostToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'createPostToolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // running again without effect.
    CreatePostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attachMediaRelativeLayout = null;
    target.captionEditText = null;
    target.attachedMediaImageView = null;
    target.createPostMaterialButton = null;
    target.cancelPostMaterialButton = null;
    target.createPostToolbar = null;
    target.progressBar = null;
    target.nestedScrollView = null;
  }
}
