/*
 * Binds RegisterActivity's view fields to views found by id, in ButterKnife's generated style, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view, so
 * it covers the whole activity layout and must run after the content view is set. Each field is
 * looked up once in the constructor; unbind nulls them all and may be called only once.
 */
package com.callevik.android.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.lamudi.phonefield.PhoneInputLayout;
import com.callevik.android.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and unbind relies on that null to detect a second call.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // phoneInputLayout and relativelayout use the optional lookup, which leaves the field null
    // when the layout has no view with that id. Every other field uses the required lookup, which
    // throws IllegalStateException naming the field when the id is missing or the view has another
    // type.
    target.phoneInputLayout = Utils.findOptionalViewAsType(source, R.id.phoneInputLayout, "field 'phoneInputLayout'", PhoneInputLayout.class);
    target.passwordEditTextFloatingLabel = Utils.findRequiredViewAsType(source, R.id.passwordEditTextFloatingLabel, "field 'passwordEditTextFloatingLabel'", TextInputLayout.class);
    // Field names and ids do not always match: this label is bound from
    // edit_text_floating_label_confirm_password, so renaming an id in the layout must be mirrored
    // in this mapping.
    target.confirmPasswordEditTextFloatingLabel = Utils.findRequiredViewAsType(source, R.id.edit_text_floating_label_confirm_password, "field 'confirmPasswordEditTextFloatingLabel'", TextInputLayout.class);
    target.splitViewChatBackGround = Utils.findRequiredViewAsType(source, R.id.split_view_chat, "field 'splitViewChatBackGround'", ImageView.class);
    target.relativelayout = Utils.findOptionalViewAsType(source, R.id.completePassWordChangeLayout, "field 'relativelayout'", RelativeLayout.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper_login, "field 'viewFlipper'", ViewFlipper.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.edit_text_password, "field 'editTextPassword'", EditText.class);
    target.textViewProgressTitle = Utils.findRequiredViewAsType(source, R.id.text_view_progress_title, "field 'textViewProgressTitle'", TextView.class);
    target.textViewProgressSubTitle = Utils.findRequiredViewAsType(source, R.id.text_view_progress_sub_title, "field 'textViewProgressSubTitle'", TextView.class);
    target.relativeLayoutActivityRegister = Utils.findRequiredViewAsType(source, R.id.activity_register_rl_registration, "field 'relativeLayoutActivityRegister'", RelativeLayout.class);
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.edit_text_name, "field 'editTextName'", EditText.class);
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.edit_text_email, "field 'editTextEmail'", EditText.class);
    target.editTextConfirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPasswordEditText, "field 'editTextConfirmPassword'", EditText.class);
    target.progressBarOtpTimer = Utils.findRequiredViewAsType(source, R.id.progress_bar_otp_timer, "field 'progressBarOtpTimer'", ProgressBar.class);
    target.editTextOtp = Utils.findRequiredViewAsType(source, R.id.edit_text_otp, "field 'editTextOtp'", EditText.class);
    // buttonContinueOtp is typed as a TextView, so the layout may use any TextView subclass for
    // it, including a Button.
    target.buttonContinueOtp = Utils.findRequiredViewAsType(source, R.id.button_continue_otp, "field 'buttonContinueOtp'", TextView.class);
    target.textViewRemainingTimeOtp = Utils.findRequiredViewAsType(source, R.id.text_view_remaining_time, "field 'textViewRemainingTimeOtp'", TextView.class);
    target.continueRegistration = Utils.findRequiredViewAsType(source, R.id.continue_registration, "field 'continueRegistration'", Button.class);
    target.otpResendButton = Utils.findRequiredViewAsType(source, R.id.otp_resend_button, "field 'otpResendButton'", TextView.class);
    target.nameEditTextInputLayout = Utils.findRequiredViewAsType(source, R.id.nameEditTextFloatingLabel, "field 'nameEditTextInputLayout'", TextInputLayout.class);
    target.splitViewOtpChatBackground = Utils.findRequiredViewAsType(source, R.id.split_view_otp_chat_background, "field 'splitViewOtpChatBackground'", ImageView.class);
    target.companyLogoSplash = Utils.findRequiredViewAsType(source, R.id.company_logo_splash, "field 'companyLogoSplash'", ImageView.class);
    target.companyLogoTextSplash = Utils.findRequiredViewAsType(source, R.id.company_logo_text_splash, "field 'companyLogoTextSplash'", TextView.class);
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must call this method to clear these
   * fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind finds target already null and throws, so unbinding happens only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first; the local copy is then used to clear the
    // activity's fields.
    this.target = null;

    // Every bound field is nulled, optional ones included, so the activity holds no views after
    // unbinding and reads of these fields return null.
    target.phoneInputLayout = null;
    target.passwordEditTextFloatingLabel = null;
    target.confirmPasswordEditTextFloatingLabel = null;
    target.splitViewChatBackGround = null;
    target.relativelayout = null;
    target.viewFlipper = null;
    target.editTextPassword = null;
    target.textViewProgressTitle = null;
    target.textViewProgressSubTitle = null;
    target.relativeLayoutActivityRegister = null;
    target.editTextName = null;
    target.editTextEmail = null;
    target.editTextConfirmPassword = null;
    target.progressBarOtpTimer = null;
    target.editTextOtp = null;
    target.buttonContinueOtp = null;
    target.textViewRemainingTimeOtp = null;
    target.continueRegistration = null;
    target.otpResendButton = null;
    target.nameEditTextInputLayout = null;
    target.splitViewOtpChatBackground = null;
    target.companyLogoSplash = null;
    target.companyLogoTextSplash = null;
  }
}
