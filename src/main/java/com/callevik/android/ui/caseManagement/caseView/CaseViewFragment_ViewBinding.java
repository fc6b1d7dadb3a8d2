/*
 * Binds four views from a fragment's layout into CaseViewFragment fields, and clears them again.
 * The constructor looks each view up by id and expected type through Utils.findRequiredViewAsType.
 * unbind nulls the same four fields and may be called only once per binding.
 */
package com.callevik.android.ui.caseManagement.caseView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.callevik.android.R;

public class CaseViewFragment_ViewBinding implements Unbinder {
  private CaseViewFragment target;

  @UiThread
  public CaseViewFragment_ViewBinding(CaseViewFragment target, View source) {
    this.target = target;

    // The quoted field names are only used in the message Utils builds when a view is missing or
    // has the wrong type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.mFormSubmissionListContainer = Utils.findRequiredViewAsType(source, R.id.formSubmissionListContainer, "field 'mFormSubmissionListContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseViewFragment target = this.target;
    // Because target is nulled on the first call, a second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.progressbar = null;
    target.mFormSubmissionListContainer = null;
  }
}
