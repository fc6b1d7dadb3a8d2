/*
 * Links each annotated view field of UserProfileActivity to its view in the inflated layout, and
 * unbind later clears them. Binding looks each id up once, checks its type and stores it on the
 * target. unbind drops every reference, so the views can be released with the window.
 */
package com.callevik.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserProfileActivity_ViewBinding implements Unbinder {
  private UserProfileActivity target;

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    // Uses the window's decor view as the search root, so this works only after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.profilePictureLinearLayout = Utils.findRequiredViewAsType(source, R.id.profile_picture_linear_layout, "field 'profilePictureLinearLayout'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imageView'", ImageView.class);
    target.txtView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'txtView'", TextView.class);
    target.emailTextView = Utils.findRequiredViewAsType(source, R.id.email_text_view, "field 'emailTextView'", TextView.class);
    target.emailAnswerTextView = Utils.findRequiredViewAsType(source, R.id.email_answer_text_view, "field 'emailAnswerTextView'", TextView.class);
    target.contactTextView = Utils.findRequiredViewAsType(source, R.id.contact_text_view, "field 'contactTextView'", TextView.class);
    target.contactAnswerTextView = Utils.findRequiredViewAsType(source, R.id.contact_answer_text_view, "field 'contactAnswerTextView'", TextView.class);
    target.designationTextView = Utils.findRequiredViewAsType(source, R.id.designation_text_view, "field 'designationTextView'", TextView.class);
    target.roleTextView = Utils.findRequiredViewAsType(source, R.id.role_text_view, "field 'roleTextView'", TextView.class);
    target.phoneImageView = Utils.findRequiredViewAsType(source, R.id.phone_image_view, "field 'phoneImageView'", ImageView.class);
    target.chatIconImageView = Utils.findRequiredViewAsType(source, R.id.chat_icon_image_view, "field 'chatIconImageView'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.openAllMedia = Utils.findRequiredViewAsType(source, R.id.files_image_view, "field 'openAllMedia'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileActivity target = this.target;
    // A second call to unbind fails here, because the target reference was already cleared by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any code in the activity that touches these fields will get null.
    target.profilePictureLinearLayout = null;
    target.imageView = null;
    target.txtView = null;
    target.emailTextView = null;
    target.emailAnswerTextView = null;
    target.contactTextView = null;
    target.contactAnswerTextView = null;
    target.designationTextView = null;
    target.roleTextView = null;
    target.phoneImageView = null;
    target.chatIconImageView = null;
    target.toolbar = null;
    target.openAllMedia = null;
  }
}
