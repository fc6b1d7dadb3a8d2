/*
 * Binds eight views of ActivityCreateGroup's layout to its fields and loads two strings into NEXT
 * and DONE. Views are found under the given source view, and the strings come from that view's
 * context resources. unbind clears only the view fields, so NEXT and DONE keep their values
 * afterwards.
 */
package com.callevik.android;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.relex.circleindicator.CircleIndicator;

public class ActivityCreateGroup_ViewBinding implements Unbinder {
  private ActivityCreateGroup target;

  @UiThread
  public ActivityCreateGroup_ViewBinding(ActivityCreateGroup target) {
    // Uses the window's decor view as the search root, which requires the content view to be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCreateGroup_ViewBinding(ActivityCreateGroup target, View source) {
    this.target = target;

    // Each lookup throws at once if its id is absent from the layout or maps to another type,
    // naming the field in the message.
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'nextButton'", TextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'backButton'", TextView.class);
    target.imageLeftOfBackButton = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'imageLeftOfBackButton'", ImageView.class);
    target.imageRightOfNextButton = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'imageRightOfNextButton'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'relativeLayout'", RelativeLayout.class);

    // Resources come from the source view's context, so the strings follow that context's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.NEXT = res.getString(R.string.next);
    target.DONE = res.getString(R.string.done);
  }

  /**
   * Clears the eight views but not NEXT and DONE; calling it twice throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActivityCreateGroup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButton = null;
    target.backButton = null;
    target.imageLeftOfBackButton = null;
    target.imageRightOfNextButton = null;
    target.viewPager = null;
    target.indicator = null;
    target.toolbar = null;
    target.relativeLayout = null;
  }
}
