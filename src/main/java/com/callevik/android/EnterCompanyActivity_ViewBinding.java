/*
 * ButterKnife view binding for EnterCompanyActivity. The constructor looks up the five views by id
 * and assigns them to the activity's fields, and unbind() sets them back to null.
 */
package com.callevik.android;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EnterCompanyActivity_ViewBinding implements Unbinder {
  private EnterCompanyActivity target;

  @UiThread
  public EnterCompanyActivity_ViewBinding(EnterCompanyActivity target) {
    // With no explicit root, the window's decor view is used, so all five ids must be somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterCompanyActivity_ViewBinding(EnterCompanyActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type raises an exception that names the field, so layout changes
    // must keep these ids and types.
    target.splitViewChatBackGround = Utils.findRequiredViewAsType(source, R.id.split_view_chat, "field 'splitViewChatBackGround'", ImageView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'backButton'", Button.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.button_continue, "field 'continueButton'", Button.class);
    target.editTextCompanyName = Utils.findRequiredViewAsType(source, R.id.edit_text_company_name, "field 'editTextCompanyName'", AppCompatEditText.class);
    target.incorrectCompanyName = Utils.findRequiredViewAsType(source, R.id.incorrect_company_name, "field 'incorrectCompanyName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterCompanyActivity target = this.target;
    // A second unbind call throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding no longer
    // holds the activity.
    this.target = null;

    target.splitViewChatBackGround = null;
    target.backButton = null;
    target.continueButton = null;
    target.editTextCompanyName = null;
    target.incorrectCompanyName = null;
  }
}
