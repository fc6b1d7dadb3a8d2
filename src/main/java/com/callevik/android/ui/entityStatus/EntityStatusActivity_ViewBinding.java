/*
 * Binds EntityStatusActivity's pager, tab strip and toolbar fields to views, and clears them on
 * unbind. The one-argument constructor searches the window's decor view, so the content view must
 * already be set, as onCreate does by calling setContentView before ButterKnife.bind.
 */
package com.callevik.android.ui.entityStatus;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;
import com.callevik.android.SlidingTabLayout;

public class EntityStatusActivity_ViewBinding implements Unbinder {
  private EntityStatusActivity target;

  @UiThread
  public EntityStatusActivity_ViewBinding(EntityStatusActivity target) {
    // The decor view spans the whole window, so ids anywhere in the activity layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntityStatusActivity_ViewBinding(EntityStatusActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.mSlidingTabs = Utils.findRequiredViewAsType(source, R.id.transaction_sliding_tabs, "field 'mSlidingTabs'", SlidingTabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntityStatusActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mSlidingTabs = null;
    target.toolbar = null;
  }
}
