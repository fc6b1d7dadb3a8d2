/*
 * Binds the gallery activity's toolbar and view pager fields to views found by id, and clears them
 * in unbind, which may run only once.
 */
package com.callevik.android.ui.media;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class GalleryInFullScreenActivity_ViewBinding implements Unbinder {
  private GalleryInFullScreenActivity target;

  @UiThread
  public GalleryInFullScreenActivity_ViewBinding(GalleryInFullScreenActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryInFullScreenActivity_ViewBinding(GalleryInFullScreenActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mSlidesViewPager = Utils.findRequiredViewAsType(source, R.id.slides_view_pager, "field 'mSlidesViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryInFullScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSlidesViewPager = null;
  }
}
