/*
 * ButterKnife binding for GroupFragment_1. The constructor looks up four views by ID in the
 * inflated layout and writes them into the fragment's fields. unbind clears those fields and can
 * run only once.
 */
package com.callevik.android.ui.createGroup;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class GroupFragment_1_ViewBinding implements Unbinder {
  private GroupFragment_1 target;

  @UiThread
  public GroupFragment_1_ViewBinding(GroupFragment_1 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type. The quoted
    // text names the field in that error.
    target.textViewSelectCompany = Utils.findRequiredViewAsType(source, R.id.text_View_Select_Company, "field 'textViewSelectCompany'", TextView.class);
    target.mTextViewSelect = Utils.findRequiredViewAsType(source, R.id.text_view_select, "field 'mTextViewSelect'", TextView.class);
    target.mOpenGroup = Utils.findRequiredViewAsType(source, R.id.open_info_text_View_activity_group_members, "field 'mOpenGroup'", RadioButton.class);
    target.mCloseGroup = Utils.findRequiredViewAsType(source, R.id.close_info_text_View_activity_group_members, "field 'mCloseGroup'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupFragment_1 target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewSelectCompany = null;
    target.mTextViewSelect = null;
    target.mOpenGroup = null;
    target.mCloseGroup = null;
  }
}
