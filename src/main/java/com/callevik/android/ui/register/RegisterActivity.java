/*
 * Runs a multi-page registration screen held in a ViewFlipper: a details page checked locally and
 * passed to the presenter, then an OTP page with a 15-minute countdown, a resend action and a
 * completion step. Intent extras pick the Google, isIntentThroughLenovo or plain flow, and each
 * prefills, locks or hides fields differently, while stored preferences supply optional company
 * branding. The presenter gets raw input and answers through the IRegisterView methods, which
 * advance the flipper, restart the timer and open the contact list. totalTime and counter are
 * shared by the countdown and resetTimer, so any restart must zero counter before starting.
 */
package com.callevik.android.ui.register;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.RelativeLayout;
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
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.textfield.TextInputLayout;
import com.lamudi.phonefield.PhoneInputLayout;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.RegisterResult;
import com.callevik.android.Jackson.ResendOTPResult;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.tools.UtilitiesText;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppIntents;
import com.callevik.android.types.Preferences;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.GlideApp;
import com.callevik.android.widgets.outlineprovider.CircularOutlineProvider;

import java.util.HashMap;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * - This class implements the Functionality of Registering a User
 * - It has methods which shall perform the following:
 * 1. Authenticating User Inputs like name , email & phone number
 * 2. Requesting and resending the OTP, with a countdown until it expires.
 * 3. Completing the registration process by providing correct OTP by user.
 * 4. Asking the user to confirm before quitting the registration.
 */

public class RegisterActivity extends CallevikActivity implements IRegisterView {

    private static final String TAG = "RegisterActivity";

    /**
     * Used only for the email format check in authenticateUser.
     */
    private UtilitiesText utilitiesText = new UtilitiesText();

    /**
     * Created but not started by startOtpProgressTimer; started by showResults and resetTimer, and
     * cancelled in onDestroy.
     */
    CountDownTimer mCountDownTimer;

    /**
     * Filled in showResults by converting the presenter's SPResult payload.
     */
    RegisterResult registerPostResult;

    ResendOTPResult resendOTPResult;

    /**
     * Read once from intent extras in onCreate, each defaulting to false when the extra is absent;
     * openRegistrationView skips the first flipper page.
     */
    boolean isIntentThroughGoogle, isIntentThroughLenovo,openRegistrationView;
    boolean isFromEnterCompany;

    /**
     * Company branding read from preferences, used only when isFromEnterCompany is set.
     */
    String companyIntentLogo;
    String companyIntentName;

    /**
     * Takes this activity as its view and performs the registration and OTP requests.
     */
    @Inject
    RegisterActivityPresenter<IRegisterView> registerActivityPresenter;
    /**
     * Gives raw input for local validation and the formatted number sent to the presenter.
     */
    @BindView(R.id.phoneInputLayout)
    @Nullable
    PhoneInputLayout phoneInputLayout;
    @BindView(R.id.view_flipper_login)
    public
    ViewFlipper viewFlipper;
    @BindView(R.id.split_view_chat)
    ImageView splitViewChatBackGround;
    @BindView(R.id.split_view_otp_chat_background)
    ImageView splitViewOtpChatBackground;
    @BindView(R.id.edit_text_name)
    EditText editTextName;
    @BindView(R.id.nameEditTextFloatingLabel)
    TextInputLayout nameEditTextInputLayout;
    @BindView(R.id.edit_text_email)
    EditText editTextEmail;
    @BindView(R.id.continue_registration)
    Button continueRegistration;
    @BindView(R.id.completePassWordChangeLayout)
    @Nullable
    RelativeLayout relativelayout;
    @BindView(R.id.otp_resend_button)
    TextView otpResendButton;
    @BindView(R.id.button_continue_otp)
    TextView buttonContinueOtp;
    @BindView(R.id.edit_text_otp)
    EditText editTextOtp;
    @BindView(R.id.progress_bar_otp_timer)
    ProgressBar progressBarOtpTimer;
    @BindView(R.id.text_view_remaining_time)
    TextView textViewRemainingTimeOtp;
    @BindView(R.id.text_view_progress_title)
    public
    TextView textViewProgressTitle;
    @BindView(R.id.text_view_progress_sub_title)
    public
    TextView textViewProgressSubTitle;
    @BindView(R.id.edit_text_password)
    public
    EditText editTextPassword;
    @BindView(R.id.confirmPasswordEditText)
    EditText editTextConfirmPassword;

    @BindView(R.id.edit_text_floating_label_confirm_password)
    TextInputLayout confirmPasswordEditTextFloatingLabel;
    @BindView(R.id.passwordEditTextFloatingLabel)
    TextInputLayout passwordEditTextFloatingLabel;

    @BindView(R.id.company_logo_splash)
    ImageView companyLogoSplash;
    @BindView(R.id.company_logo_text_splash)
    TextView companyLogoTextSplash;
    /**
     * Its padding is cleared through setNoPaddingInRelativeLayout.
     */
    @BindView(R.id.activity_register_rl_registration)
    public RelativeLayout relativeLayoutActivityRegister;
    /**
     * Countdown length in milliseconds: 1000 * 60 * 15 = 900000, that is 15 minutes.
     */
    int totalTime;
    /**
     * Number of one-second ticks seen so far; drives both the remaining-time text and the progress
     * bar value.
     */
    int counter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must happen before any view field below is touched, or they are all null.
        ButterKnife.bind(this);

        phoneInputLayout.setDefaultCountry("IN");
        phoneInputLayout.setHint(R.string.phone);

        // Backgrounds load only after layout, once the views have a measured size.
        drawChatBackground(splitViewOtpChatBackground);
        drawChatBackground(splitViewChatBackGround);

        // Converting to a String and back yields the same boolean that getBooleanExtra returned.
        isIntentThroughGoogle = Boolean.parseBoolean(String.valueOf(getIntent().getBooleanExtra("isThroughGoogleLogin", false)));
        isIntentThroughLenovo = Boolean.parseBoolean(String.valueOf(getIntent().getBooleanExtra("isThroughLenovo", false)));
        openRegistrationView = Boolean.parseBoolean(String.valueOf(getIntent().getBooleanExtra("openRegisterScreen", false)));

        isFromEnterCompany = preferences.isFromEnterCompany();
        companyIntentLogo = preferences.getLogoUrl();
        companyIntentName = preferences.getCompanyName();

        // Done before the flow branches so the activity can start on the registration page.
        if(openRegistrationView)
            viewFlipper.showNext();

        // For this flow the name is filled with "partner" and hidden, so authenticateUser skips
        // its name check, and both password fields get the stored password. Only the
        // TextInputLayout wrappers are set GONE, so the edit texts keep their own visibility and
        // the stored password still passes through performPassWordValidation: it must be at least
        // 8 characters.
        if (isIntentThroughLenovo) {
            nameEditTextInputLayout.setVisibility(View.GONE);
            editTextName.setText("partner");
            editTextName.setVisibility(View.GONE);
            editTextEmail.setText(preferences.getLoggedInUserEmail());
            editTextEmail.setEnabled(false);
            editTextPassword.setText(preferences.getPasswordPref());
            editTextConfirmPassword.setText(preferences.getPasswordPref());
            passwordEditTextFloatingLabel.setVisibility(View.GONE);
            confirmPasswordEditTextFloatingLabel.setVisibility(View.GONE);
        } else {
            editTextName.setVisibility(View.VISIBLE);
            nameEditTextInputLayout.setVisibility(View.VISIBLE);
            editTextPassword.setText("");
            editTextConfirmPassword.setText("");
            passwordEditTextFloatingLabel.setVisibility(View.VISIBLE);
            confirmPasswordEditTextFloatingLabel.setVisibility(View.VISIBLE);
            editTextEmail.setEnabled(true);
        }

        // Name and email are filled and locked only when the Google account provides them; the
        // password edit texts themselves are hidden because this flow completes without a password
        // check.
        if (isIntentThroughGoogle) {
            GoogleSignInAccount googleSignInAccount = getIntent().getParcelableExtra("Account");
            if (It.isNotNull(googleSignInAccount)) {
                if (It.isNotNull(googleSignInAccount.getDisplayName())) {
                    editTextName.setText(googleSignInAccount.getDisplayName());
                    editTextName.setEnabled(false);
                }
                if (It.isNotNull(googleSignInAccount.getEmail())) {
                    editTextEmail.setText(googleSignInAccount.getEmail());
                    editTextEmail.setEnabled(false);
                }
                if (isIntentThroughGoogle) {
                    editTextPassword.setVisibility(View.GONE);
                    editTextConfirmPassword.setVisibility(View.GONE);
                }
            }
        }

        // Branding needs both a logo URL and a company name; if either is missing, a text
        // placeholder and a generic title are shown.
        if(isFromEnterCompany) {
            if (It.isNotEmpty(companyIntentLogo) && It.isNotEmpty(companyIntentName)) {
                createRoundImageView(companyLogoSplash);
                // The drawable built from the company name is shown until the logo URL has loaded.
                loadProfileImageWithGlide(companyLogoSplash, companyIntentLogo,
                        ImageHelper.getTextDrawable(companyIntentName));
                textViewProgressTitle.setText(getString(R.string.welcome_to) + companyIntentName);
            } else {
                companyLogoSplash.setVisibility(View.GONE);
                companyLogoTextSplash.setVisibility(View.VISIBLE);
                companyLogoTextSplash.setText(R.string.company_logo);
                textViewProgressTitle.setText(R.string.preparing_company);
            }
        }

        initView();
        totalTime = 1000 * 60 * 15;
        counter = 0;
        // Only builds the timer; it starts when showResults moves to the OTP page.
        startOtpProgressTimer();
    }

    /**
     * Waits for the first layout pass so the measured width and height are known, then removes the
     * listener so the load runs once. It loads the chat background at exactly that size with
     * centerCrop and sets it as the view background. Below JELLY_BEAN only the older removal
     * method exists.
     */
    private void drawChatBackground(final ImageView viewChatBackground) {
        ViewTreeObserver viewTreeObserver = viewChatBackground.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    viewChatBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    viewChatBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int width = viewChatBackground.getMeasuredWidth();
                int height = viewChatBackground.getMeasuredHeight();
                GlideApp.with(viewChatBackground.getContext()).asDrawable().load(R.drawable.new_chat_background).override(width, height).centerCrop()
                        .into(new SimpleTarget<Drawable>() {

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                viewChatBackground.setBackground(resource);
                            }
                        });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops ticks from updating views after the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public void onBackPressed() {
        // Leaving goes through a confirmation dialog rather than closing at once.
        showBackAlertDialog();
    }

    private void initView() {
        // The Google flow submits without local validation, since its password fields are hidden;
        // the other two flows submit only when performPassWordValidation passes. In every branch
        // the timer views are shown before the presenter call.
        buttonContinueOtp.setOnClickListener(view -> {
            if (isIntentThroughGoogle) {
                progressBarOtpTimer.setVisibility(View.VISIBLE);
                textViewRemainingTimeOtp.setVisibility(View.VISIBLE);
                registerActivityPresenter.completeRegistrationThroughGoogle(phoneInputLayout.getPhoneNumber(), editTextPassword.getText().toString(),
                        editTextOtp.getText().toString());
            } else if (isIntentThroughLenovo && performPassWordValidation()) {
                progressBarOtpTimer.setVisibility(View.VISIBLE);
                textViewRemainingTimeOtp.setVisibility(View.VISIBLE);
                registerActivityPresenter.completeRegistrationForLenovo(phoneInputLayout.getPhoneNumber(), editTextPassword.getText().toString(),
                        editTextOtp.getText().toString());
            } else if (performPassWordValidation()) {
                progressBarOtpTimer.setVisibility(View.VISIBLE);
                textViewRemainingTimeOtp.setVisibility(View.VISIBLE);
                registerActivityPresenter.completeRegistration(phoneInputLayout.getPhoneNumber(), editTextPassword.getText().toString(),
                        editTextOtp.getText().toString());
            }

        });

        // The countdown restarts at once, before the server answers. startOtpProgressTimer swaps
        // in a fresh timer, and resetTimer then zeroes the counter and starts it, so this order is
        // needed. The isIntentThroughLenovo flow sends the phone and email from preferences rather
        // than the form. Other flows send only after the raw phone input validates, otherwise they
        // only show a toast.
        otpResendButton.setOnClickListener(view -> {
            progressBarOtpTimer.setVisibility(View.VISIBLE);
            editTextOtp.setVisibility(View.VISIBLE);
            textViewRemainingTimeOtp.setVisibility(View.VISIBLE);
            startOtpProgressTimer();
            resetTimer();
            if (isIntentThroughLenovo) {
                HashMap<String, Object> lenovoRequestObject = new HashMap<>();
                lenovoRequestObject.put("phone", preferences.getLoggedInUserPhone());
                lenovoRequestObject.put("email", preferences.getEmailIdPref());
                registerActivityPresenter.resendOtpForLenovo(lenovoRequestObject);
            } else {
                if (UtilitiesFile.phoneNumberValidation(phoneInputLayout.getRawInput())) {
                    UtilitiesApplication.showProgressBarWithMessage(getString(R.string.registering_user));
                    registerActivityPresenter.resendOTP(phoneInputLayout.getPhoneNumber());
                } else {
                    Toast.makeText(getContext(), R.string.wrong_phone_number, Toast.LENGTH_SHORT).show();

                }
            }
        });

        // The presenter is called only when the name, email and phone checks all pass.
        continueRegistration.setOnClickListener(view -> {
            if (authenticateUser()) {
                registerActivityPresenter.continueRegistration(editTextName.getText().toString(), editTextEmail.getText().toString(),
                        phoneInputLayout.getPhoneNumber());
            }
        });

    }

    private void startOtpProgressTimer() {
        // The progress bar goes back to empty and any running timer is cancelled, so two timers
        // never update the same views.
        progressBarOtpTimer.setProgress(0);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(totalTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining time comes from the tick count, not millisUntilFinished. Example:
                // after the first tick counter is 1, so 900000 - 1000 = 899000 ms gives 899
                // seconds, 14 minutes and 59 seconds, shown as "14:59 remaining".
                Log.v("Log_tag", "Tick of Progress" + counter + millisUntilFinished);
                counter++;
                int seconds = (totalTime - (counter * 1000)) / 1000 % 60;
                int minutes = (totalTime - (counter * 1000)) / (60 * 1000) % 60;
                String text = String.format("%02d:%02d %s", minutes, seconds, "remaining");
                textViewRemainingTimeOtp.setText(text);
                progressBarOtpTimer.setProgress(counter);
            }

            @Override
            public void onFinish() {
                // Hiding the OTP field also makes performPassWordValidation skip its OTP check
                // until a resend shows it again.
                counter++;
                progressBarOtpTimer.setProgress(counter);
                editTextOtp.setVisibility(View.GONE);
                progressBarOtpTimer.setVisibility(View.INVISIBLE);
                textViewRemainingTimeOtp.setVisibility(View.INVISIBLE);
            }
        };
    }

    /**
     * Checks run in order name, email, phone; the first failure shows its toast and returns false,
     * so the user sees one message at a time.
     */
    private boolean authenticateUser() {
        // The name is checked against the field's visibility, so a hidden name field skips it.
        if (It.isSame(editTextName.getVisibility() , 0) && editTextName.getText().toString().trim().length() <= 0) {
            Toast.makeText(RegisterActivity.this, R.string.enter_your_name, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!utilitiesText.isEmailValid(editTextEmail.getText().toString())) {
            Toast.makeText(RegisterActivity.this, R.string.wrong_email, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!UtilitiesFile.phoneNumberValidation(phoneInputLayout.getRawInput())) {
            Toast.makeText(RegisterActivity.this, R.string.wrong_phone_number, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Checks run in order: password present, at least 8 characters, equal to the confirmation,
     * then OTP present. The first failure returns false after its toast. Example: "abc" passes the
     * first check and fails the second, since 3 < 8.
     */
    private Boolean performPassWordValidation() {
        if (It.isSame(editTextPassword.getVisibility() , 0)) {
            if (editTextPassword.getText().length() <= 0) {
                Toast.makeText(RegisterActivity.this, R.string.please_enter_password, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (It.isSame(editTextPassword.getVisibility() , 0)) {
            if (editTextPassword.getText().length() < 8) {
                Toast.makeText(RegisterActivity.this, R.string.password_should_be_at_least_be_8_characters, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (It.isSame(editTextPassword.getVisibility(), 0)) {
            if (!editTextPassword.getText().toString().equals(editTextConfirmPassword.getText().toString())) {
                Toast.makeText(RegisterActivity.this, R.string.password_field_does_not_match, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (It.isSame(editTextOtp.getVisibility() , 0) && editTextOtp.getText().length() <= 0) {
            Toast.makeText(RegisterActivity.this, R.string.please_enter_otp, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onContactsFetchSuccess() {
        // finish() removes the registration screen, so going back from the list does not return
        // here.
        UtilitiesApplication.dismissProgressBar();
        AppIntents appIntents = new AppIntents();
        appIntents.openAssociatedUserAndGroupListScreen(this);
        finish();
    }

    @Override
    public void onContactsFetchFailure() {

    }


    @Override
    public void showNextFlipperView() {
        // From M on, light status bar icons are available, so the bars are white with dark icons.
        // From O on, the navigation bar gets the same treatment; the single setSystemUiVisibility
        // call carries both flags because each call replaces the earlier flags. Older versions use
        // dark translucent bars instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(getContext(),R.color.white));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                getWindow().setStatusBarColor(ContextCompat.getColor(getContext(),R.color.white));
                getWindow().setNavigationBarColor(ContextCompat.getColor(getContext(),R.color.white));
            }
        } else {
            getWindow().setStatusBarColor(ContextCompat.getColor(getContext(),R.color.transparent_dark));
            getWindow().setNavigationBarColor(ContextCompat.getColor(getContext(),R.color.transparent_dark));
        }
        viewFlipper.showNext();
    }

    @Override
    public void setNoPaddingInRelativeLayout() {
        relativeLayoutActivityRegister.setPadding(0,0,0,0);
    }

    /**
     * The positive button, labelled "no", only closes the dialog. The negative button, labelled
     * "yes", quits the screen.
     */
    private void showBackAlertDialog() {
        AlertDialog.Builder alert_box = new AlertDialog.Builder(this);
        alert_box.setTitle(R.string.quit_registration);
        alert_box.setMessage(R.string.do_you_wish_to_quit_the_registration_process);
        alert_box.setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Do Nothing
            }
        });
        alert_box.setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Calling the superclass skips this class's override, which would otherwise open
                // the dialog again.
                RegisterActivity.super.onBackPressed();
                overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
                finish();
            }
        });
        alert_box.show();
    }


    /**
     * Restores totalTime and zeroes counter so the text starts again from 15:00, then restarts the
     * existing timer from its full length. mCountDownTimer must already exist; onCreate creates
     * it.
     */
    private void resetTimer() {
        totalTime = 1000 * 60 * 15;
        counter = 0;
        mCountDownTimer.cancel();
        mCountDownTimer.start();
    }

    @Override
    public void showResults(SPResult spResult) {
        // Stores the converted payload, moves to the OTP page and starts the countdown there.
        registerPostResult = objectMapper.convertValue(spResult.getResponse(), RegisterResult.class);
        viewFlipper.showNext();
        mCountDownTimer.start();
    }

    @Override
    public Context getContext() {
        return getActivityContext();
    }

    @Override
    public void onResentOTPSuccess(Response<SPResult> response) {
        // Shows the OTP controls again, which onFinish may have hidden, and restarts the
        // countdown.
        resendOTPResult = objectMapper.convertValue(response.body().getResponse(), ResendOTPResult.class);
        editTextOtp.setVisibility(View.VISIBLE);
        buttonContinueOtp.setVisibility(View.VISIBLE);
        progressBarOtpTimer.setVisibility(View.VISIBLE);
        textViewRemainingTimeOtp.setVisibility(View.VISIBLE);
        resetTimer();
    }

    @Override
    public void onResentOTPError(Throwable t) {
        // Error reporting is left to the shared Retrofit failure handler.
        RetrofitFactory.handleFailure(t, getApplicationContext());
    }

    @Override
    public void dismissProgressBarAndHideKeyboard() {
        UtilitiesApplication.dismissProgressBar();
        // The password field supplies the window token used to close the keyboard.
        UtilitiesView.hideKeyboard(this, editTextPassword);
    }

    @Override
    public Preferences getPreferences() {
        return preferences;
    }

    @Override
    public ObjectMapper getObjectmapper() {
        return objectMapper;
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    @Override
    public String getScreenName() {
        // The log tag doubles as the screen name.
        return TAG;
    }

    private void createRoundImageView(ImageView imageView) {
        // Circular clipping needs outline support from LOLLIPOP on; older versions show the image
        // unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setOutlineProvider(new CircularOutlineProvider());
            imageView.setClipToOutline(true);
        }
    }

    private void loadProfileImageWithGlide(ImageView imageView, String profileImageUrl, Drawable defaultDrawable) {
        // Using the application instance ties the request to the application lifecycle rather than
        // this activity's. DiskCacheStrategy.ALL caches both the source and the transformed image.
        GlideApp.with(ApplicationFile.getInstance())
                .load(profileImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(defaultDrawable)
                .into(imageView);
    }
}
