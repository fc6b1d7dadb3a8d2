/*
 * Looks up the two views the activity marks with BindView, assigns them to its fields, and clears
 * them again on unbind.
 */
package com.callevik.android;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActivityCreateGroupAddMember_ViewBinding implements Unbinder {
  private ActivityCreateGroupAddMember target;

  @UiThread
  public ActivityCreateGroupAddMember_ViewBinding(ActivityCreateGroupAddMember target) {
    // The one-argument form searches the whole window through its decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCreateGroupAddMember_ViewBinding(ActivityCreateGroupAddMember target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change surfaces at bind time.
    target.autoCompleteGroupMember = Utils.findRequiredViewAsType(source, R.id.autoCompleteGroupMember, "field 'autoCompleteGroupMember'", AutoCompleteTextView.class);
    target.listViewSelectedGroupMembers = Utils.findRequiredViewAsType(source, R.id.listViewSelectedGroupMembers, "field 'listViewSelectedGroupMembers'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityCreateGroupAddMember target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoCompleteGroupMember = null;
    target.listViewSelectedGroupMembers = null;
  }
}
