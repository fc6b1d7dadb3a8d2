/*
 * Butter Knife binding that finds the activity's progress bar, search view, submit button,
 * toolbar, form container, breadcrumb, action-button scroll view and seven action buttons by
 * resource id, and assigns each to a field on the activity. unbind() later sets every one of those
 * fields back to null. The binding keeps a reference to the target so that unbind() knows which
 * activity to clear. Setting the target to null makes a second unbind throw instead of passing
 * silently.
 */
package com.callevik.android.ui.form;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.callevik.android.R;
import com.callevik.android.widgets.breadCrumb.BreadCrumbView;

public class SubmitFormActivity_ViewBinding implements Unbinder {
  private SubmitFormActivity target;

  @UiThread
  public SubmitFormActivity_ViewBinding(SubmitFormActivity target) {
    // Searches from the window's decor view, so every id must already be in the activity's view
    // hierarchy, which means the content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitFormActivity_ViewBinding(SubmitFormActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted string names the field in that error.
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar1, "field 'progressbar'", ProgressBar.class);
    target.materialSearchView = Utils.findRequiredViewAsType(source, R.id.material_search_view, "field 'materialSearchView'", MaterialSearchView.class);
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.button_submit_form, "field 'buttonSubmit'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.linearLayoutSubmitForm = Utils.findRequiredViewAsType(source, R.id.linear_layout_submit_form, "field 'linearLayoutSubmitForm'", RelativeLayout.class);
    target.breadCrumbView = Utils.findRequiredViewAsType(source, R.id.breadCrumbView, "field 'breadCrumbView'", BreadCrumbView.class);
    target.actionButtonHorizontalView = Utils.findRequiredViewAsType(source, R.id.action_button_horizontal_view, "field 'actionButtonHorizontalView'", HorizontalScrollView.class);
    // Seven fixed button fields, so a layout with fewer action button ids fails here rather than
    // leaving a field null.
    target.actionButton1 = Utils.findRequiredViewAsType(source, R.id.action_button_1, "field 'actionButton1'", Button.class);
    target.actionButton2 = Utils.findRequiredViewAsType(source, R.id.action_button_2, "field 'actionButton2'", Button.class);
    target.actionButton3 = Utils.findRequiredViewAsType(source, R.id.action_button_3, "field 'actionButton3'", Button.class);
    target.actionButton4 = Utils.findRequiredViewAsType(source, R.id.action_button_4, "field 'actionButton4'", Button.class);
    target.actionButton5 = Utils.findRequiredViewAsType(source, R.id.action_button_5, "field 'actionButton5'", Button.class);
    target.actionButton6 = Utils.findRequiredViewAsType(source, R.id.action_button_6, "field 'actionButton6'", Button.class);
    target.actionButton7 = Utils.findRequiredViewAsType(source, R.id.action_button_7, "field 'actionButton7'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitFormActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the old views; any of these fields
    // read after unbinding is null.
    target.progressbar = null;
    target.materialSearchView = null;
    target.buttonSubmit = null;
    target.toolbar = null;
    target.linearLayoutSubmitForm = null;
    target.breadCrumbView = null;
    target.actionButtonHorizontalView = null;
    target.actionButton1 = null;
    target.actionButton2 = null;
    target.actionButton3 = null;
    target.actionButton4 = null;
    target.actionButton5 = null;
    target.actionButton6 = null;
    target.actionButton7 = null;
  }
}
