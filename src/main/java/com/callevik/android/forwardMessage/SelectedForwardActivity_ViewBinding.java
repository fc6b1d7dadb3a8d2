/*
 * Finds four required views by resource id under a source view, stores them in the activity's
 * fields, and nulls those fields on unbind. The one-argument constructor searches the activity's
 * whole window. Unbind works once: the target is cleared first, so a second call throws.
 */
package com.callevik.android.forwardMessage;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.callevik.android.R;

public class SelectedForwardActivity_ViewBinding implements Unbinder {
  private SelectedForwardActivity target;

  @UiThread
  public SelectedForwardActivity_ViewBinding(SelectedForwardActivity target) {
    // The decor view only holds these views once the activity's layout has been set, so binding
    // must come after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectedForwardActivity_ViewBinding(SelectedForwardActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, when the id is absent or the view has
    // another type.
    target.forwardViewPager = Utils.findRequiredViewAsType(source, R.id.forward_view_pager,
        "field 'forwardViewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'",
        TabLayout.class);
    target.forwardButton = Utils.findRequiredViewAsType(source, R.id.forward_button, "field 'forwardButton'",
        Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedForwardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forwardViewPager = null;
    target.toolbar = null;
    target.tabLayout = null;
    target.forwardButton = null;
  }
}
