/*
 * Binds the ForgetPasswordActivity's view fields to views in its layout by resource id, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the search
 * root and delegates to the two-argument one, which does every lookup. unbind works once; after
 * that the binding no longer refers to the activity.
 */
package com.callevik.android.ui.forgetpassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lamudi.phonefield.PhoneInputLayout;
import com.callevik.android.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    private ForgetPasswordActivity target;

    @UiThread
    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        // The decor view is the root of the whole window, so any view set through setContentView
        // is reachable from it. The content must already be set when this runs, or the required
        // lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
        this.target = target;

        // Each required lookup throws an IllegalStateException that names the field from its
        // description string if the id is missing from source or the view has another type. A
        // layout change that drops one of these ids therefore fails here, at bind time.
        target.progressSubTitleTextView =
                Utils.findRequiredViewAsType(source, R.id.text_view_progress_sub_title, "field 'progressSubTitleTextView'", TextView.class);
        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_password, "field 'passwordEditText'", EditText.class);
        // The view under genratOTP is bound as a TextView, so the layout may use any TextView
        // subclass there.
        target.generateOTPBtn = Utils.findRequiredViewAsType(source, R.id.genratOTP, "field 'generateOTPBtn'", TextView.class);
        target.continueButton = Utils.findRequiredViewAsType(source, R.id.continue_button, "field 'continueButton'", Button.class);
        target.verificationCodeEd = Utils.findRequiredViewAsType(source, R.id.verificationCodeEd, "field 'verificationCodeEd'", EditText.class);
        target.confirmPasswordEditText =
                Utils.findRequiredViewAsType(source, R.id.confirmPasswordEditText, "field 'confirmPasswordEditText'", EditText.class);
        target.remainingTimeOtpTextView =
                Utils.findRequiredViewAsType(source, R.id.text_view_remaining_time, "field 'remainingTimeOtpTextView'", TextView.class);
        target.otpTimerProgressBar =
                Utils.findRequiredViewAsType(source, R.id.progress_bar_otp_timer, "field 'otpTimerProgressBar'", ProgressBar.class);
        // This is the only optional lookup. If the layout has no phone_Input_Layout view, the
        // field is set to null instead of throwing, so code that uses phoneInputLayout has to
        // handle null.
        target.phoneInputLayout =
                Utils.findOptionalViewAsType(source, R.id.phone_Input_Layout, "field 'phoneInputLayout'", PhoneInputLayout.class);
        target.resendButton = Utils.findRequiredViewAsType(source, R.id.resend_button, "field 'resendButton'", Button.class);
        target.textViewProgressTitle =
                Utils.findRequiredViewAsType(source, R.id.text_view_progress_title, "field 'textViewProgressTitle'", TextView.class);
        target.companyLogoSplash = Utils.findRequiredViewAsType(source, R.id.company_logo_splash, "field 'companyLogoSplash'",
                ImageView.class);
        target.companyLogoTextSplash =
                Utils.findRequiredViewAsType(source, R.id.company_logo_text_splash, "field 'companyLogoTextSplash'", TextView.class);
        target.splitViewForgetChatBackground =
                Utils.findRequiredViewAsType(source, R.id.split_view_forget_chat_background, "field 'splitViewForgetChatBackground'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and this.target is nulled before the fields are cleared,
        // so a second unbind call hits the null check and throws instead of running twice.
        ForgetPasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.progressSubTitleTextView = null;
        target.viewFlipper = null;
        target.passwordEditText = null;
        target.generateOTPBtn = null;
        target.continueButton = null;
        target.verificationCodeEd = null;
        target.confirmPasswordEditText = null;
        target.remainingTimeOtpTextView = null;
        target.otpTimerProgressBar = null;
        target.phoneInputLayout = null;
        target.resendButton = null;
        target.textViewProgressTitle = null;
        target.companyLogoSplash = null;
        target.companyLogoTextSplash = null;
        target.splitViewForgetChatBackground = null;
    }
}
