/*
 * Password-reset screen. The user confirms a phone number, requests an OTP, then enters the code
 * and a new password. Clicks check the number and pass it to the injected presenter, which calls
 * back through the IForgetPasswordView methods; updateViewAfterOtpGeneration and updateViewFlipper
 * each move the ViewFlipper one page forward. A 15-minute CountDownTimer is built by
 * startOtpProgressTimer and started by resetTimer. Through the shared counter and totalTime
 * fields, it drives the remaining-time label and the progress bar. A broadcast receiver is
 * registered in onResume and removed in onPause.
 */
package com.callevik.android.ui.forgetpassword;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lamudi.phonefield.PhoneInputLayout;
import com.callevik.android.ApplicationFile;
import com.callevik.android.CountryCodeUtils.PhoneUtils;
import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.receivers.ReceiverTurnOfRequestForVoiceOTPDialog;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.GlideApp;
import com.callevik.android.widgets.outlineprovider.CircularOutlineProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;

import javax.inject.Inject;

public class ForgetPasswordActivity extends CallevikActivity implements IForgetPasswordView {
    private static final String TAG = "ForgetPasswordActivity";

    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    @BindView(R.id.text_view_progress_title)
    public TextView textViewProgressTitle;
    @BindView(R.id.text_view_progress_sub_title)
    public TextView progressSubTitleTextView;
    @BindView(R.id.viewFlipper)
    public ViewFlipper viewFlipper;
    @BindView(R.id.resend_button)
    Button resendButton;
    @BindView(R.id.genratOTP)
    TextView generateOTPBtn;
    @BindView(R.id.verificationCodeEd)
    EditText verificationCodeEd;
    @BindView(R.id.continue_button)
    Button continueButton;
    @BindView(R.id.edit_text_password)
    public EditText passwordEditText;
    @BindView(R.id.confirmPasswordEditText)
    EditText confirmPasswordEditText;
    UtilitiesView utilitiesView;
    @BindView(R.id.progress_bar_otp_timer)
    ProgressBar otpTimerProgressBar;
    /**
     * Replaced on each startOtpProgressTimer call; the resend path cancels the old timer first so
     * that two timers never tick together.
     */
    CountDownTimer mCountDownTimer;
    public String mobileNo;
    @Inject
    ForgetPasswordPresenter<IForgetPasswordView> forgetPasswordPresenter;
    @BindView(R.id.text_view_remaining_time)
    TextView remainingTimeOtpTextView;
    @BindView(R.id.split_view_forget_chat_background)
    ImageView splitViewForgetChatBackground;
    @BindView(R.id.company_logo_splash)
    ImageView companyLogoSplash;
    @BindView(R.id.company_logo_text_splash)
    TextView companyLogoTextSplash;
    @BindView(R.id.phone_Input_Layout)
    @Nullable
    PhoneInputLayout phoneInputLayout;
    /**
     * Set together with iSmsOtp by turnOfVoiceOTPDialog.
     */
    boolean bStopVoiceOTPDialog = false;
    int iSmsOtp;
    String companyIntentLogo, companyIntentName;
    /**
     * counter counts elapsed one-second ticks and totalTime is the countdown length in ms; onTick
     * derives the remaining time from both, so resetTimer zeroes them together.
     */
    int counter, totalTime;
    boolean isIntentThroughLenovo, isFromEnterCompany;
    ReceiverTurnOfRequestForVoiceOTPDialog receiverTurnOfRequestForVoiceOTPDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        // Preselects the number field's country by ISO region code and sets its hint.
        phoneInputLayout.setDefaultCountry("IN");
        phoneInputLayout.setHint(R.string.phone);
        drawChatBackground();

        // The extra defaults to false when absent; the String round-trip yields the same boolean.
        isIntentThroughLenovo = Boolean.parseBoolean(String.valueOf(getIntent().getBooleanExtra("isThroughLenevo", false)));
        isFromEnterCompany = preferences.isFromEnterCompany();
        companyIntentLogo = preferences.getLogoUrl();
        companyIntentName = preferences.getCompanyName();

        // Branding applies only when arriving from company entry. The logo and welcome title need
        // both the logo URL and the name; otherwise a text placeholder replaces the logo.
        if (isFromEnterCompany) {
            if (It.isNotEmpty(companyIntentLogo) && It.isNotEmpty(companyIntentName)) {
                createRoundImageView(companyLogoSplash);
                loadProfileImageWithGlide(companyLogoSplash, companyIntentLogo, ImageHelper.getTextDrawable(companyIntentName));
                // The welcome string is joined directly to the company name with no separator
                // added here.
                textViewProgressTitle.setText(getString(R.string.welcome_to) + companyIntentName);
            } else {
                companyLogoSplash.setVisibility(View.GONE);
                companyLogoTextSplash.setVisibility(View.VISIBLE);
                companyLogoTextSplash.setText(R.string.company_logo);
                textViewProgressTitle.setText(R.string.preparing_company);
            }
        }


        utilitiesView = new UtilitiesView(ForgetPasswordActivity.this);
        counter = 0;
        // 900000 ms is 15 minutes, the same value resetTimer restores.
        totalTime = 900000;

        utilitiesView.hideKeyboard(verificationCodeEd);

        // The timer views stay hidden until an OTP is generated (showOTPTimer) or resend is
        // tapped.
        otpTimerProgressBar.setVisibility(View.INVISIBLE);
        remainingTimeOtpTextView.setVisibility(View.INVISIBLE);

        phoneInputLayout.setPhoneNumber(PhoneUtils.getUserMobileNumber());

        // This only builds the timer; counting starts later when resetTimer calls start().
        startOtpProgressTimer();

        generateOTPBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is saved to preferences before generateOTP validates it, so an
                // invalid number is still stored.
                preferences.setLoggedInUserPhone(phoneInputLayout.getPhoneNumber());
                generateOTP();
            }
        });

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otpTimerProgressBar.setVisibility(View.VISIBLE);
                remainingTimeOtpTextView.setVisibility(View.VISIBLE);
                verificationCodeEd.setVisibility(View.VISIBLE);
                // The order matters. The old timer is cancelled before a new one replaces it, and
                // resetTimer then zeroes the counter and starts the new instance. The timer is
                // never null here because onCreate always builds one.
                mCountDownTimer.cancel();
                startOtpProgressTimer();
                resetTimer();
                preferences.setLoggedInUserPhone(phoneInputLayout.getPhoneNumber());
                resendOtp();
            }
        });

    }

    /**
     * Waits for the first layout pass so the measured size is known. The listener removes itself,
     * so the image loads once. Glide scales and centre-crops the drawable to exactly the view's
     * size and sets it as the background.
     */
    private void drawChatBackground() {
        splitViewForgetChatBackground.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Below API 16, the removal method has the older name
                        // removeGlobalOnLayoutListener; both remove the same listener.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            splitViewForgetChatBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            splitViewForgetChatBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        // Now we can retrieve the width and height
                        int width = splitViewForgetChatBackground.getMeasuredWidth();
                        int height = splitViewForgetChatBackground.getMeasuredHeight();
                        GlideApp.with(splitViewForgetChatBackground.getContext())
                                .asDrawable()
                                .load(R.drawable.new_chat_background)
                                .override(width, height).centerCrop()
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        splitViewForgetChatBackground.setBackground(resource);
                                    }
                                });
                    }
                });
    }

    /**
     * On API 21 and above, the view is clipped to a circular outline; on older versions it stays
     * rectangular.
     */
    private void createRoundImageView(ImageView googleImageView) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            googleImageView.setOutlineProvider(new CircularOutlineProvider());
            googleImageView.setClipToOutline(true);
        }
    }

    /**
     * DiskCacheStrategy.ALL caches both the source and the transformed image; the passed drawable
     * shows until the URL loads.
     */
    private void loadProfileImageWithGlide(ImageView imageView, String logoUrl, Drawable drawable) {
        GlideApp.with(ApplicationFile.getInstance())
                .load(logoUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(drawable)
                .into(imageView);
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating views after the activity is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is created on each resume, and onPause unregisters it and nulls it, so it
        // receives only while the screen is in the foreground.
        receiverTurnOfRequestForVoiceOTPDialog = new ReceiverTurnOfRequestForVoiceOTPDialog();
        registerReceiver(receiverTurnOfRequestForVoiceOTPDialog, new IntentFilter(getString(R.string.stop_voice_otp_dialog_action)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (receiverTurnOfRequestForVoiceOTPDialog != null)
            unregisterReceiver(receiverTurnOfRequestForVoiceOTPDialog);
        // Nulling the field keeps a later pause from unregistering the same receiver twice.
        receiverTurnOfRequestForVoiceOTPDialog = null;
    }

    @Override
    public String getScreenName() {
        return TAG;
    }

    /**
     * Back presses ask for confirmation instead of leaving at once.
     */
    public void onBackPressed() {
        showBackAlertDialog();
    }

    public void turnOfVoiceOTPDialog(int smsOtp) {
        bStopVoiceOTPDialog = true;
        iSmsOtp = smsOtp;
    }

    /**
     * Validates the raw input; an invalid number shows a toast and sends nothing. When the intent
     * flag is set, the presenter gets a map with the phone and the stored email; otherwise it gets
     * just the phone.
     */
    public void generateOTP() {
        if (!UtilitiesFile.phoneNumberValidation(phoneInputLayout.getRawInput())) {
            Toast.makeText(this, R.string.wrong_phone_number, Toast.LENGTH_SHORT).show();
            return;
        }
        if (isIntentThroughLenovo) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("phone", phoneInputLayout.getPhoneNumber());
            map.put("email", preferences.getEmailIdPref());
            forgetPasswordPresenter.generateOtpForLenovo(map);
        } else {
            forgetPasswordPresenter.generateOtp(phoneInputLayout.getPhoneNumber());
        }


    }

    /**
     * Uses the same validation as generateOTP, then asks the presenter to resend to the formatted
     * number.
     */
    public void resendOtp() {
        if (!UtilitiesFile.phoneNumberValidation(phoneInputLayout.getRawInput())) {
            Toast.makeText(this, R.string.wrong_phone_number, Toast.LENGTH_SHORT).show();
            return;
        }
        forgetPasswordPresenter.resendOtp(phoneInputLayout.getPhoneNumber());
    }

    /**
     * Ticks every 1000 ms for totalTime ms, and the progress bar value equals the elapsed seconds.
     */
    void startOtpProgressTimer() {
        otpTimerProgressBar.setProgress(0);
        mCountDownTimer = new CountDownTimer(totalTime, 1000) {

            @Override
            public void onTick(long leftTimeInMilliseconds) {
                Log.v("Log_tag", "Tick of Progress" + counter + leftTimeInMilliseconds);
                // The remaining time comes from counter, not from leftTimeInMilliseconds. Example:
                // on the first tick counter is 1, so 900000 - 1000 = 899000 ms; 899000/60000 = 14
                // and 899000/1000 % 60 = 59, which shows "14:59 remaining".
                counter++;
                // Decompose remaining milliseconds into minutes and seconds
                int millisUntilMinutes = totalTime - (counter * 1000);
                long minutes = millisUntilMinutes / 60000 % 60;
                long seconds = millisUntilMinutes / 1000 % 60;
                String remainingTimeString = String.format("%02d:%02d %s", minutes, seconds, "remaining");
                remainingTimeOtpTextView.setText(remainingTimeString);
                otpTimerProgressBar.setProgress(counter);
            }

            @Override
            public void onFinish() {
                // When time runs out the code field is hidden so an expired code cannot be
                // entered, and the timer views are hidden too.
                counter++;
                otpTimerProgressBar.setProgress(counter);

                verificationCodeEd.setVisibility(View.GONE);
                otpTimerProgressBar.setVisibility(View.INVISIBLE);
                remainingTimeOtpTextView.setVisibility(View.INVISIBLE);
            }
        };
    }

    /**
     * Requires mCountDownTimer to be set. Cancel followed by start restarts the countdown from its
     * full length. The totalTime reset only affects the labels, because the timer's duration was
     * fixed when it was built.
     */
    private void resetTimer() {
        totalTime = 900000;
        counter = 0;
        mCountDownTimer.cancel();
        mCountDownTimer.start();
    }

    public void showBackAlertDialog() {
        AlertDialog.Builder alertBox = new AlertDialog.Builder(ForgetPasswordActivity.this);
        alertBox.setTitle(R.string.go_back_to_login_page);
        // The positive button is labelled "no" and only dismisses the dialog; the negative button,
        // labelled "yes", performs the real back navigation.
        alertBox.setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        alertBox.setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                // Calls the superclass directly to bypass this class's onBackPressed, which would
                // show the dialog again.
                ForgetPasswordActivity.super.onBackPressed();
                overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
                finish();
            }
        });
        alertBox.show();
    }

    /**
     * Sends both password fields, the entered code and the formatted phone number to the
     * presenter; no checking is done here.
     */
    public void changePassword(View v) {
        forgetPasswordPresenter.changePassword(
                passwordEditText.getText().toString(),
                confirmPasswordEditText.getText().toString(),
                verificationCodeEd.getText().toString(),
                phoneInputLayout.getPhoneNumber());
    }

    public void showOTPTimer() {
        remainingTimeOtpTextView.setVisibility(View.VISIBLE);
        otpTimerProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressBarAndHideKeyboard() {
        UtilitiesApplication.dismissProgressBar();
        UtilitiesView.hideKeyboard(this, passwordEditText);
    }

    @Override
    public void showToastMessage(String message) {
        showToast(message);
    }

    /**
     * On API 23 and above, the status bar turns white with dark icons; on API 26 and above, the
     * navigation bar is also made white. Older versions get dark translucent bars. Padding is then
     * cleared and the flipper moves one page forward.
     */
    @Override
    public void updateViewFlipper() {
        dismissProgressBarAndHideKeyboard();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.white));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This call replaces the earlier flag set, so the status-bar flag is included
                // again alongside the navigation-bar flag.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.white));
                getWindow().setNavigationBarColor(ContextCompat.getColor(getContext(), R.color.white));
            }
        } else {
            getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.transparent_dark));
            getWindow().setNavigationBarColor(ContextCompat.getColor(getContext(), R.color.transparent_dark));
        }

        viewFlipper.setPadding(0, 0, 0, 0);
        viewFlipper.showNext();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Shows the code field and the timer views, restarts the countdown from 15 minutes, and moves
     * the flipper to the next page.
     */
    @Override
    public void updateViewAfterOtpGeneration() {
        verificationCodeEd.setVisibility(View.VISIBLE);
        showOTPTimer();
        resetTimer();
        viewFlipper.showNext();
    }

    @Override
    public void showToast(int messageResId) {
        super.showToast(messageResId);
    }

    /**
     * Returns the activity itself as the context the view contract exposes.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
