/*
 * Binds the login screen's layout views to LoginActivity's fields and clears them again. The
 * one-argument constructor looks views up under the activity window's decor view, while the
 * two-argument one searches any given root. Each lookup uses Butter Knife's
 * findRequiredViewAsType, which throws when the id is absent or the view has a different type, so
 * the layout must contain every id listed here with a matching class. unbind nulls the same fields
 * and may run only once per binding.
 */
package com.callevik.android.ui.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.lamudi.phonefield.PhoneInputLayout;
import com.callevik.android.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Delegates with the decor view, so the activity's content view must already be set before
    // this constructor runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    // The target is kept only so unbind can reach the same activity later; a non-null value also
    // marks the binding as still live.
    this.target = target;

    // The quoted strings only name the field in the error message when a lookup fails; they play
    // no part in finding the view.
    target.textInputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.view_input_layout_email, "field 'textInputLayoutEmail'", TextInputLayout.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.edit_text_password, "field 'editTextPassword'", AppCompatEditText.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.edit_text_email, "field 'editTextEmail'", AppCompatEditText.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper_login, "field 'viewFlipper'", ViewFlipper.class);
    target.textViewProgressTitle = Utils.findRequiredViewAsType(source, R.id.text_view_progress_title, "field 'textViewProgressTitle'", TextView.class);
    target.textViewprogressSubTitle = Utils.findRequiredViewAsType(source, R.id.text_view_progress_sub_title, "field 'textViewprogressSubTitle'", TextView.class);
    target.textViewforgottenPassword = Utils.findRequiredViewAsType(source, R.id.text_view_forgotten_password, "field 'textViewforgottenPassword'", TextView.class);
    target.textViewEnterCompany = Utils.findRequiredViewAsType(source, R.id.text_view_enter_company, "field 'textViewEnterCompany'", TextView.class);
    target.textViewSignUp = Utils.findRequiredViewAsType(source, R.id.text_view_sign_up, "field 'textViewSignUp'", TextView.class);
    // Bound from the id contactsProgress, whose name does not match the field, so renaming the id
    // or the field has to be done on each side separately.
    target.textViewProgressContacts = Utils.findRequiredViewAsType(source, R.id.contactsProgress, "field 'textViewProgressContacts'", TextView.class);
    target.phoneInputLayout = Utils.findRequiredViewAsType(source, R.id.view_phone_input_layout, "field 'phoneInputLayout'", PhoneInputLayout.class);
    target.buttonLogin = Utils.findRequiredViewAsType(source, R.id.button_login, "field 'buttonLogin'", Button.class);
    target.imageViewBackground = Utils.findRequiredViewAsType(source, R.id.image_view_background, "field 'imageViewBackground'", ImageView.class);
    target.companyButton = Utils.findRequiredViewAsType(source, R.id.company_button, "field 'companyButton'", Button.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.seperatorLayout = Utils.findRequiredViewAsType(source, R.id.seperator_layout, "field 'seperatorLayout'", LinearLayout.class);
    target.splitViewChatBackGround = Utils.findRequiredViewAsType(source, R.id.split_view_chat, "field 'splitViewChatBackGround'", ImageView.class);
    target.companyLogo = Utils.findRequiredViewAsType(source, R.id.company_logo, "field 'companyLogo'", ImageView.class);
    target.textViewCompanyLogo = Utils.findRequiredViewAsType(source, R.id.text_view_company_logo, "field 'textViewCompanyLogo'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.text_view_company_name, "field 'companyName'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.companyLogoSplash = Utils.findRequiredViewAsType(source, R.id.company_logo_splash, "field 'companyLogoSplash'", ImageView.class);
    target.companyLogoTextSplash = Utils.findRequiredViewAsType(source, R.id.company_logo_text_splash, "field 'companyLogoTextSplash'", TextView.class);
    target.disclaimerTextView = Utils.findRequiredViewAsType(source, R.id.disclaimer_text_view, "field 'disclaimerTextView'", TextView.class);
    target.linkTextView = Utils.findRequiredViewAsType(source, R.id.link_text_view, "field 'linkTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws rather than doing nothing, because the first call already cleared the
    // target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference lets the activity be collected even if this binding object outlives
    // it.
    this.target = null;

    // Nulling each view field releases the view hierarchy from the activity; code that reads these
    // fields after unbind sees null.
    target.textInputLayoutEmail = null;
    target.editTextPassword = null;
    target.editTextEmail = null;
    target.viewFlipper = null;
    target.textViewProgressTitle = null;
    target.textViewprogressSubTitle = null;
    target.textViewforgottenPassword = null;
    target.textViewEnterCompany = null;
    target.textViewSignUp = null;
    target.textViewProgressContacts = null;
    target.phoneInputLayout = null;
    target.buttonLogin = null;
    target.imageViewBackground = null;
    target.companyButton = null;
    target.webview = null;
    target.seperatorLayout = null;
    target.splitViewChatBackGround = null;
    target.companyLogo = null;
    target.textViewCompanyLogo = null;
    target.companyName = null;
    target.cardView = null;
    target.companyLogoSplash = null;
    target.companyLogoTextSplash = null;
    target.disclaimerTextView = null;
    target.linkTextView = null;
  }
}
