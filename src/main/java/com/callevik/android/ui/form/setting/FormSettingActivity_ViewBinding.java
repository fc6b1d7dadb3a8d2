/*
 * Assigns the activity's ten view fields from views found by id, and can clear them again. The
 * one-argument constructor searches the window's decor view, so it needs setContentView to have
 * run first. Each lookup throws when an id is missing or the view has another type. unbind sets
 * every field to null so the views are no longer reachable through the activity.
 */
package com.callevik.android.ui.form.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class FormSettingActivity_ViewBinding implements Unbinder {
  private FormSettingActivity target;

  @UiThread
  public FormSettingActivity_ViewBinding(FormSettingActivity target) {
    // Delegates with getWindow().getDecorView() as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FormSettingActivity_ViewBinding(FormSettingActivity target, View source) {
    this.target = target;

    // The quoted field description appears only in the exception thrown for a missing view or a
    // view of another class.
    target.hideFormPopSwitch = Utils.findRequiredViewAsType(source, R.id.hide_action_popup_switch, "field 'hideFormPopSwitch'", SwitchCompat.class);
    target.orderRelativeLayout = Utils.findRequiredViewAsType(source, R.id.orderLayout, "field 'orderRelativeLayout'", RelativeLayout.class);
    target.orderOfActionTextView = Utils.findRequiredViewAsType(source, R.id.order_text_view, "field 'orderOfActionTextView'", TextView.class);
    target.dragAndDropTextView = Utils.findRequiredViewAsType(source, R.id.drag_and_drop_text_view, "field 'dragAndDropTextView'", TextView.class);
    target.hideActionMenuPopUpRelativeLayout = Utils.findRequiredViewAsType(source, R.id.hide_action_menu_popup_relative_layout, "field 'hideActionMenuPopUpRelativeLayout'", RelativeLayout.class);
    target.hidePopUpTextview = Utils.findRequiredViewAsType(source, R.id.hidePopUp_particular_group_text_view, "field 'hidePopUpTextview'", TextView.class);
    target.hideActionMenuInfoTextView = Utils.findRequiredViewAsType(source, R.id.hide_action_menu_info, "field 'hideActionMenuInfoTextView'", TextView.class);
    target.hideActionMenuPopUpForGroupRelativeLayout = Utils.findRequiredViewAsType(source, R.id.hide_action_menu_popup_group_relative_layout, "field 'hideActionMenuPopUpForGroupRelativeLayout'", RelativeLayout.class);
    target.hidePopupForAllGroupsSwitch = Utils.findRequiredViewAsType(source, R.id.hide_action_menu_popup_groups_switch, "field 'hidePopupForAllGroupsSwitch'", SwitchCompat.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listview_forms, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormSettingActivity target = this.target;
    // A second call throws, because the first one clears target before resetting the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hideFormPopSwitch = null;
    target.orderRelativeLayout = null;
    target.orderOfActionTextView = null;
    target.dragAndDropTextView = null;
    target.hideActionMenuPopUpRelativeLayout = null;
    target.hidePopUpTextview = null;
    target.hideActionMenuInfoTextView = null;
    target.hideActionMenuPopUpForGroupRelativeLayout = null;
    target.hidePopupForAllGroupsSwitch = null;
    target.recyclerView = null;
  }
}
