/*
 * Binds ProfileActivity's eight annotated view fields by looking up each id in a source view, and
 * clears them again in unbind. The one-argument constructor uses the window's decor view as the
 * source, so it finds views only after setContentView has run.
 */
package com.callevik.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the description string
    // names the field in that error.
    target.thumbView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'thumbView'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.linearLayoutCompanyList = Utils.findRequiredViewAsType(source, R.id.linearLayoutCompanyList, "field 'linearLayoutCompanyList'", LinearLayout.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.userNameTxt, "field 'userNameTextView'", TextView.class);
    target.phoneNumberText = Utils.findRequiredViewAsType(source, R.id.phoneNumberTxt, "field 'phoneNumberText'", TextView.class);
    target.emailTextView = Utils.findRequiredViewAsType(source, R.id.emailTxt, "field 'emailTextView'", TextView.class);
    target.editUserNameView = Utils.findRequiredViewAsType(source, R.id.editUserName, "field 'editUserNameView'", ImageView.class);
  }

  /**
   * Can run only once: the target is dropped before the fields are cleared, so a second call
   * throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbView = null;
    target.imageView = null;
    target.textView = null;
    target.linearLayoutCompanyList = null;
    target.userNameTextView = null;
    target.phoneNumberText = null;
    target.emailTextView = null;
    target.editUserNameView = null;
  }
}
