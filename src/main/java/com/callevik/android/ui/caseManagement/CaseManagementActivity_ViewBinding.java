/*
 * Looks up the toolbar and breadcrumb view in the activity's layout and assigns them to its
 * fields, failing at once if either id is missing or has the wrong type; unbind clears them again.
 */
package com.callevik.android.ui.caseManagement;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;
import com.callevik.android.widgets.breadCrumb.BreadCrumbView;

public class CaseManagementActivity_ViewBinding implements Unbinder {
  private CaseManagementActivity target;

  @UiThread
  public CaseManagementActivity_ViewBinding(CaseManagementActivity target) {
    // With no explicit root, the search covers the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseManagementActivity_ViewBinding(CaseManagementActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.breadCrumbView = Utils.findRequiredViewAsType(source, R.id.bread_crumb_view, "field 'breadCrumbView'", BreadCrumbView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseManagementActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.breadCrumbView = null;
  }
}
