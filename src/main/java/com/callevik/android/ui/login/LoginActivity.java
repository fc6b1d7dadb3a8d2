/*
 * Runs the login screen. onCreate sets which inputs, company branding and extra buttons appear,
 * based on build flavour checks and stored preferences. It leaves at once for another screen when
 * the build or a saved user token calls for it. A login tap validates the phone or email input and
 * passes the credentials to the injected presenter. A second button starts either Google sign-in,
 * whose ID token is exchanged through a Retrofit call, or a web page flow whose auth cookie is
 * read when each page finishes. The ILoginView methods at the end flip to a progress page, return
 * to the form after a failed fetch, or open the next screen after a successful one.
 */
package com.callevik.android.ui.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalratra.snippety.core.Snippety;
import com.callevik.android.widgets.truss.Truss;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.lamudi.phonefield.PhoneInputLayout;
import com.callevik.android.ApplicationFile;
import com.callevik.android.BYVActivity;
import com.callevik.android.Dependency;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceChatApi;
import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.analytics.events.AnalyticsEvent;
import com.callevik.android.analytics.events.Event;
import com.callevik.android.analytics.events.EventProperty;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelGoogleDataObject;
import com.callevik.android.onClicks.OnClickListenerForgotPassword;
import com.callevik.android.onClicks.OnClickListenerSignUpBtn;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppIntents;
import com.callevik.android.types.Preferences;
import com.callevik.android.utils.Device.BuildConfigHelper;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.log.Logger;
import com.callevik.android.widgets.GlideApp;
import com.callevik.android.widgets.outlineprovider.CircularOutlineProvider;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Registers itself as the connection and failure callbacks for the GoogleApiClient built in
 * onCreate. Those three callbacks have empty bodies, so connection events do not change the
 * screen.
 */
public class LoginActivity extends CallevikActivity implements
        ActivityCompat.OnRequestPermissionsResultCallback,
        ILoginView,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Also returned by getScreenName, so this string is the name this screen reports.
     */
    private static final String TAG = "LoginActivity";
    @BindView(R.id.view_input_layout_email)
    public TextInputLayout textInputLayoutEmail;
    /**
     * Receives the validated credentials, the token returned by the Google exchange and the value
     * of the web flow's auth cookie. It is supplied through inject(ActivityComponent).
     */
    @Inject
    LoginPresenter<ILoginView> loginActivityPresenter;
    @BindView(R.id.view_phone_input_layout)
    public PhoneInputLayout phoneInputLayout;
    @BindView(R.id.edit_text_password)
    public AppCompatEditText editTextPassword;
    @BindView(R.id.edit_text_email)
    public AppCompatEditText editTextEmail;
    @BindView(R.id.button_login)
    public Button buttonLogin;
    @BindView(R.id.text_view_sign_up)
    public TextView textViewSignUp;
    @BindView(R.id.text_view_forgotten_password)
    public TextView textViewforgottenPassword;
    /**
     * Holds the login form and the progress page. While the web sign-in flow runs it is set to
     * GONE, and onBackPressed uses that GONE state to know it must restore the form.
     */
    @BindView(R.id.view_flipper_login)
    public ViewFlipper viewFlipper;
    @BindView(R.id.text_view_progress_title)
    public TextView textViewProgressTitle;
    @BindView(R.id.text_view_progress_sub_title)
    public TextView textViewprogressSubTitle;
    @BindView(R.id.contactsProgress)
    public TextView textViewProgressContacts;
    @BindView(R.id.text_view_enter_company)
    public TextView textViewEnterCompany;
    @BindView(R.id.seperator_layout)
    LinearLayout seperatorLayout;
    @BindView(R.id.company_button)
    Button companyButton;
    @BindView(R.id.split_view_chat)
    ImageView splitViewChatBackGround;
    @BindView(R.id.image_view_background)
    ImageView imageViewBackground;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.company_logo)
    ImageView companyLogo;
    @BindView(R.id.company_logo_splash)
    ImageView companyLogoSplash;
    @BindView(R.id.company_logo_text_splash)
    TextView companyLogoTextSplash;
    @BindView(R.id.disclaimer_text_view)
    TextView disclaimerTextView;
    @BindView(R.id.link_text_view)
    TextView linkTextView;
    @BindView(R.id.text_view_company_name)
    TextView companyName;
    @BindView(R.id.text_view_company_logo)
    TextView textViewCompanyLogo;
    /**
     * Used only by the web sign-in flow. handleSignInResult hides it again before processing a
     * Google result.
     */
    @BindView(R.id.webview)
    public WebView webview;
    ModelGoogleDataObject modelGoogleDataObject;
    public EditText verificationCodeEd;
    /**
     * Request code passed to startActivityForResult for the Google sign-in intent and matched in
     * onActivityResult. Any int works as long as both places use this constant.
     */
    private static final int RC_SIGN_IN = 1010;
    private GoogleApiClient mGoogleApiClient;
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Starts true, is cleared when the progress page is shown and is set again when the contacts
     * fetch fails. While it is false and no earlier branch of onBackPressed applies, the back key
     * does nothing.
     */
    boolean mAllowBackPress = true;
    /**
     * Loaded from preferences in onCreate. It decides the branding shown, whether
     * textViewEnterCompany opens the reset dialog or the enter-company flow, and whether back
     * shows the exit dialog.
     */
    boolean isFromEnterCompany;
    String companyIntentName;
    String companyIntentLogo;

    @Inject
    Dependency dependency;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Runs straight after view binding and before any preference is read. finish plus return
        // stops the rest of onCreate, so none of the setup below happens in that flavour.
        if (BuildConfigHelper.isByvFlavour()) {
            BYVActivity.openBYVActivity(this);
            finish();
            return;
        }

        phoneInputLayout.setDefaultCountry("IN");
        phoneInputLayout.setHint(R.string.phone);

        isFromEnterCompany = preferences.isFromEnterCompany();
        companyIntentName = preferences.getCompanyName();
        companyIntentLogo = preferences.getLogoUrl();
        // One flavour logs in by email and every other flavour by phone. The same check in the
        // login click handler picks the matching validator and presenter call, so the two checks
        // must stay in step.
        if (BuildConfigHelper.isLenovoFlavour()) {
            phoneInputLayout.setVisibility(View.GONE);
            textInputLayoutEmail.setVisibility(View.VISIBLE);
            editTextEmail.setVisibility(View.VISIBLE);
        } else {
            phoneInputLayout.setVisibility(View.VISIBLE);
            editTextEmail.setVisibility(View.GONE);
            textInputLayoutEmail.setVisibility(View.GONE);
        }
        if (isFromEnterCompany) {
            // Both the logo URL and the name must be non-empty for real branding. For example, a
            // stored name with an empty logo URL falls to the placeholder-text branch.
            if (It.isNotEmpty(companyIntentLogo) && It.isNotEmpty(companyIntentName)) {
                companyLogo.setVisibility(View.VISIBLE);
                companyName.setVisibility(View.VISIBLE);
                textViewCompanyLogo.setVisibility(View.GONE);
                createRoundImageView(companyLogo);
                // The letter drawable built from the company name is the Glide placeholder, so it
                // shows while the logo URL is still loading.
                loadProfileImageWithGlide(companyLogo, companyIntentLogo, ImageHelper.getTextDrawable(companyIntentName));
                createRoundImageView(companyLogoSplash);
                loadProfileImageWithGlide(companyLogoSplash, companyIntentLogo, ImageHelper.getTextDrawable(companyIntentName));
                companyName.setText(companyIntentName);
                textViewProgressTitle.setText(getString(R.string.preparing) + companyIntentName);
            } else {
                companyLogo.setVisibility(View.GONE);
                textViewCompanyLogo.setVisibility(View.VISIBLE);
                companyName.setVisibility(View.VISIBLE);
                textViewCompanyLogo.setText(R.string.company_logo);
                companyName.setText(R.string.company_name);
                companyLogoSplash.setVisibility(View.GONE);
                companyLogoTextSplash.setVisibility(View.VISIBLE);
                companyLogoTextSplash.setText(R.string.company_logo);
                textViewProgressTitle.setText(R.string.preparing_company);
            }
            // This runs in onCreate before the first layout pass, so editing the existing params
            // objects in place is picked up without calling setLayoutParams.
            final ViewGroup.MarginLayoutParams imgParams = (ViewGroup.MarginLayoutParams) splitViewChatBackGround
                    .getLayoutParams();
            imgParams.topMargin = UtilitiesView.convertDpToPixel(275, getContext());
            final ViewGroup.MarginLayoutParams cardParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
            cardParams.topMargin = UtilitiesView.convertDpToPixel(25, getContext());
            textViewEnterCompany.setText(R.string.reset_company);
        }

        // Only the main app's production and staging flavours show the enter-company link.
        // onContactsFetchFailure repeats the same rule when it returns to the form.
        if (BuildConfigHelper.isCallevikProductionFlavour() || BuildConfigHelper.isCallevikStagingFlavour()) {
            textViewEnterCompany.setVisibility(View.VISIBLE);
        } else {
            textViewEnterCompany.setVisibility(View.GONE);
        }

        // A stored non-empty token means a user is already logged in, so the login UI is skipped.
        // Returning here also skips buildGoogleApiClient, which leaves mGoogleApiClient null;
        // onStart and onStop check for that.
        if (preferences.getLoggedInUserToken() != null && !preferences.getLoggedInUserToken().isEmpty()) {
            new AppIntents().openAssociatedUserAndGroupListScreen(this);
            finish();
            return;
        }
        (new UtilitiesView(this)).closeKeyboard();

        // Used by the web sign-in flow. The company button shows it before loading the page, and
        // onPageFinished dismisses it.
        progressDialog = new ProgressDialog(this);

        // The client must exist before onStart, which runs after onCreate and connects it.
        buildGoogleApiClient();

        // Two flavours show the second login button with different labels. Its click handler in
        // initView tests only for the web-flow flavour, so every other flavour that shows the
        // button gets Google sign-in.
        if (BuildConfigHelper.isHeritageFlavour()) {
            seperatorLayout.setVisibility(View.VISIBLE);
            companyButton.setVisibility(View.VISIBLE);
            companyButton.setText(R.string.Login_Using_Google);
        } else if (BuildConfigHelper.isAdaniFlavour()) {
            seperatorLayout.setVisibility(View.VISIBLE);
            companyButton.setVisibility(View.VISIBLE);
            companyButton.setText(R.string.login_using_adfs);
        } else {
            seperatorLayout.setVisibility(View.GONE);
            companyButton.setVisibility(View.GONE);
        }

        // This flavour swaps sign-up for a disclaimer and a link. LinkMovementMethod is what makes
        // the URL span in linkTextView respond to taps.
        if (BuildConfigHelper.isPngFlavour()) {
            textViewSignUp.setVisibility(View.GONE);
            disclaimerTextView.setVisibility(View.VISIBLE);
            linkTextView.setVisibility(View.VISIBLE);
            linkTextView.setMovementMethod(LinkMovementMethod.getInstance());
            linkTextView.setText(new Truss()
                    .appendln("Privacy Notice", new Snippety().url("https://www.brand.example/privacy/")).build());
        } else {
            textViewSignUp.setVisibility(View.VISIBLE);
            disclaimerTextView.setVisibility(View.GONE);
            linkTextView.setVisibility(View.GONE);
        }

        // initView depends on isFromEnterCompany loaded above to choose the enter-company click
        // handler.
        this.initView();
        this.setTitle(this.getString(R.string.login));

        // Runs after the sign-up visibility set above, so in this flavour the link stays hidden
        // whatever the earlier branch chose.
        if (BuildConfigHelper.isUpptclFlavour())
            textViewSignUp.setVisibility(View.GONE);

        // debounce restarts a 350 ms window on every change. Typing quickly and then pausing gives
        // a single preference write 350 ms after the last keystroke. observeOn moves delivery to
        // the main thread because RxJava's debounce emits on its computation scheduler by default.
        // The subscription is made in every flavour, even when the email field is hidden.
        RxTextView.textChangeEvents(editTextEmail)
                .debounce(350, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TextViewTextChangeEvent>() {
                    @Override
                    public void call(TextViewTextChangeEvent textViewTextChangeEvent) {
                        if (editTextEmail == null)
                            return;

                        String email = editTextEmail.getText().toString();
                        preferences.setLoggedInUserEmail(email);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * View outline clipping exists only from Lollipop, so on older versions the image keeps its
     * rectangular shape.
     */
    private void createRoundImageView(ImageView imageBg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageBg.setOutlineProvider(new CircularOutlineProvider());
            imageBg.setClipToOutline(true);
        }
    }

    /**
     * The request is tied to the application instance rather than to this activity.
     * DiskCacheStrategy.ALL stores both the source image and the resized result on disk.
     */
    private void loadProfileImageWithGlide(ImageView imageToUpdateProfile, String profileImageUrl, Drawable drawable) {

        GlideApp.with(ApplicationFile.getInstance()).load(profileImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(drawable)
                .into(imageToUpdateProfile);
    }

    private void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Checks run in order: web history first, then restoring the form hidden by the web flow, then
     * the exit dialog for a company-configured install, and last the default back action, which
     * only runs if it is allowed.
     */
    @Override
    public void onBackPressed() {
        if (this.webview != null && this.webview.canGoBack()) {
            webview.goBack();
        } else if (this.viewFlipper != null && this.viewFlipper.getVisibility() == View.GONE) {
            // The flipper is GONE only while the web flow is shown, so this swaps the web view
            // back out for the login form.
            this.webview.setVisibility(View.GONE);
            this.viewFlipper.setVisibility(View.VISIBLE);
        } else if (isFromEnterCompany) {
            showExitDialog();
        } else if (mAllowBackPress) {
            super.onBackPressed();
        }
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A null data intent is ignored. The sign-out below runs after every result, whatever the
     * request code, but only when the old API client is connected.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == RC_SIGN_IN) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
            }
        }
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
        }
    }

    /**
     * getResult throws ApiException when sign-in failed, which sends control to the toast branch.
     * Otherwise the account's ID token is posted to the auth endpoint, and the "token" entry of
     * the map in the response goes to the presenter. A missing entry passes null on.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {

        webview.setVisibility(View.GONE);
        try {
            GoogleSignInAccount acct = completedTask.getResult(ApiException.class);
            modelGoogleDataObject = new ModelGoogleDataObject();
            modelGoogleDataObject.setGoogleAuthToken(acct.getIdToken());

            try {
                RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServiceChatApi.class).getAuth(modelGoogleDataObject), null, acct, new CallBackSuccess() {
                    @Override
                    public void execute(SPResult response) {
                        LinkedHashMap<String, String> data = (LinkedHashMap) response.getResponse();
                        String token = data.get("token");
                        loginActivityPresenter.getUserInfoThroughGoogleLogin(token);
                    }
                });
            } catch (Exception e) {

                e.printStackTrace();
            }
        } catch (ApiException e) {
            e.printStackTrace();
            UtilitiesApplication.sendExceptionToFabric(e);
            showToast("Login Failed");
        }
    }

    /**
     * Paired with onStop. The client connects while the activity is visible and disconnects before
     * super.onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    /**
     * Phone format is checked first, then password length. The first failure shows a toast and
     * returns false, so the presenter is never called with invalid input.
     */
    private boolean performLoginValidationForPhoneNumber() {
        if (!UtilitiesFile.phoneNumberValidation(phoneInputLayout.getRawInput())) {
            Toast.makeText(LoginActivity.this, R.string.wrong_phone_number, Toast.LENGTH_SHORT).show();
            return false;
        } else if (!performPassWordValidation()) {
            Toast.makeText(LoginActivity.this, R.string.wrong_password, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Checks run in a fixed order: empty email, empty password, email format, then minimum
     * password length. Only the first failure is reported.
     */
    private boolean performLoginValidationForEmail() {
        if (It.isEmpty(editTextEmail.getText().toString())) {
            Toast.makeText(this, "Email must not be empty", Toast.LENGTH_SHORT).show();
            return false;
        } else if (editTextPassword.getText().length() <= 0) {
            Toast.makeText(LoginActivity.this, R.string.please_enter_password, Toast.LENGTH_SHORT).show();
            return false;

        } else if (!performEmailValidation()) {
            Toast.makeText(LoginActivity.this, R.string.wrong_email, Toast.LENGTH_SHORT).show();
            return false;
        } else if (!performPassWordValidation()) {
            Toast.makeText(LoginActivity.this, R.string.wrong_password, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Shows its own toast on failure. For example, a 7-character password is rejected and an
     * 8-character one passes; the contents are not checked.
     */
    private Boolean performPassWordValidation() {
        if (editTextPassword.getText().length() < 8) {
            Toast.makeText(this, R.string.password_shoul_at_least_be_8_character, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The email is trimmed before the format check, so leading or trailing spaces do not fail it.
     */
    private Boolean performEmailValidation() {
        if (UtilitiesString.isEmailValid(editTextEmail.getText().toString().trim())) {
            return true;
        }
        return false;
    }

    /**
     * Attaches the click handlers. The forgot-password handler gets true only in the email-login
     * flavour, and the sign-up handler gets the same arguments in both branches.
     */
    public void initView() {
        if (BuildConfigHelper.isLenovoFlavour()) {
            textViewforgottenPassword.setOnClickListener(new OnClickListenerForgotPassword(this, true));
            textViewSignUp.setOnClickListener(new OnClickListenerSignUpBtn(this, false, false));
        } else {
            textViewforgottenPassword.setOnClickListener(new OnClickListenerForgotPassword(this, false));
            textViewSignUp.setOnClickListener(new OnClickListenerSignUpBtn(this, false, false));
        }
        drawChatBackground();

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.button_login:
                        // Must match the input shown in onCreate. The email flavour validates and
                        // sends editTextEmail, and the others send the number from
                        // phoneInputLayout.
                        if (BuildConfigHelper.isLenovoFlavour()) {
                            if (performLoginValidationForEmail()) {
                                loginActivityPresenter.loginWithEmail(editTextEmail.getText().toString(), editTextPassword.getText().toString());
                            }
                        } else {
                            if (performLoginValidationForPhoneNumber()) {
                                loginActivityPresenter.login(phoneInputLayout.getPhoneNumber(), editTextPassword.getText().toString());
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        companyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Web flow: show the web view in place of the form, enable JavaScript and clear
                // the cache so the page loads fresh, then install the client whose onPageFinished
                // reads the auth cookie.
                if (BuildConfigHelper.isAdaniFlavour()) {
                    webview.setVisibility(View.VISIBLE);
                    viewFlipper.setVisibility(View.GONE);
                    progressDialog.setMessage(LoginActivity.this.getString(R.string.loading));
                    progressDialog.show();
                    webview.getSettings().setJavaScriptEnabled(true);
                    webview.getSettings().setAppCacheEnabled(false);
                    webview.clearCache(true);
                    webview.loadUrl("https://sso.client.example/api/core/saml/login");
                    setupWebViewClient();
                } else {
                    // requestIdToken is what makes getIdToken return a value in
                    // handleSignInResult. A new client is built on every tap, and its intent's
                    // result returns through onActivityResult under RC_SIGN_IN.
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com").requestEmail().build();

                    mGoogleSignInClient = GoogleSignIn.getClient(getContext(), gso);

                    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent, RC_SIGN_IN);
                }
            }
        });
        // A company-configured install offers a reset instead of entering another company.
        if (isFromEnterCompany) {
            textViewEnterCompany.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showResetDialog();
                }
            });
        } else {
            textViewEnterCompany.setOnClickListener(new OnClickListenerEnterCompany(this));
        }
    }

    /**
     * Builds a non-cancelable dialog that only the cancel button closes. Reset switches the
     * dialog's content from the confirm layout to the success layout.
     */
    private void showResetDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.reset_company_dialog);
        final LinearLayout companyCancelReset = dialog.findViewById(R.id.company_cancel_reset);
        final LinearLayout companyResetSuccessful = dialog.findViewById(R.id.company_reset_successful);
        TextView companyNameText = dialog.findViewById(R.id.company_name);
        TextView cancelButton = dialog.findViewById(R.id.cancel_btn);
        TextView resetButton = dialog.findViewById(R.id.reset_btn);
        if (It.isNotEmpty(companyIntentName)) {
            companyNameText.setText(companyIntentName);
        } else {
            companyNameText.setText(R.string.company_text);
        }
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearPrefs must come first; otherwise it would wipe the default base URL, flag
                // and empty company fields written straight after it.
                Preferences.clearPrefs();
                preferences.setFromEnterCompany(false);
                preferences.setBaseUrlPref("https://portal.vendor.example");
                preferences.setCompanyName("");
                preferences.setLogoUrl("");
                companyCancelReset.setVisibility(View.GONE);
                companyResetSuccessful.setVisibility(View.VISIBLE);
                // The 1000 ms delay keeps the success layout on screen for a second before
                // openLoginScreen runs.
                ApplicationFile.getInstance().runOnMainThreadWithDelay(new Runnable() {
                    @Override
                    public void run() {
                        (new AppIntents()).openLoginScreen(LoginActivity.this);
                    }
                }, 1000);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showExitDialog() {
        // The positive button is labeled "no" and only dismisses; the negative button is labeled
        // "yes" and finishes the activity.
        final AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.do_you_want_to_exit).setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).create();
        dialog.show();
    }

    /**
     * Loads the chat background scaled to the view's real size, which is known only after the
     * first layout.
     */
    private void drawChatBackground() {
        splitViewChatBackGround.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // Runs once after layout, when the view's measured size is known

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    // Before Jelly Bean only the older removeGlobalOnLayoutListener name exists.
                    // Removing the listener here makes the load happen once instead of on every
                    // layout pass.
                    splitViewChatBackGround.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);
                } else {
                    splitViewChatBackGround.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                // override makes Glide decode the drawable at exactly the view's measured size,
                // and centerCrop fills that size without distortion.
                int width = splitViewChatBackGround.getMeasuredWidth();
                int height = splitViewChatBackGround.getMeasuredHeight();

                GlideApp.with(splitViewChatBackGround.getContext()).asDrawable().load(R.drawable.new_chat_background)
                        .override(width, height)
                        .centerCrop()
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super
                                    Drawable> transition) {
                                splitViewChatBackGround.setBackground(resource);
                            }
                        });

            }
        });
    }

    private void setupWebViewClient() {
        // Every link is loaded inside this web view instead of an external browser, so all pages
        // of the flow pass through onPageFinished.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.d("XNXNXNX = URL", url);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Cookies are synced before reading, and the header string is searched on each
                // finished page until one contains an auth cookie.
                CookieSyncManager.getInstance().sync();
                String cookie = CookieManager.getInstance().getCookie(url);
                if (cookie == null) {
                    return;
                }
                // Example: "a=1; auth=\"xyz\"" splits into "a=1" and " auth=\"xyz\"". After
                // trimming, each is split at its first '=' only, so a value that contains '='
                // stays whole.
                String[] cookies = cookie.split(";");
                for (int i = 0; i < cookies.length; i++) {
                    String[] s = cookies[i].trim().split("=", 2);
                    if (s.length == 2) {
                        if (s[0].equalsIgnoreCase("auth")) {
                            // The auth cookie value is wrapped in quotes; strip the first and last character
                            StringBuilder stringBuilder = new StringBuilder(s[1]);
                            stringBuilder.deleteCharAt(0);
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                            loginActivityPresenter.getUserInfo(String.valueOf(stringBuilder), webview, viewFlipper);
                        }
                    }
                }
            }

        });
    }

    /**
     * Closes the shared progress bar and hides the keyboard opened on the password field.
     */
    @Override
    public void dismissProgressBarAndHideKeyboard() {
        UtilitiesApplication.dismissProgressBar();
        UtilitiesView.hideKeyboard(LoginActivity.this, editTextPassword);
    }

    /**
     * From Marshmallow the bars turn white with dark icons; from Oreo the navigation bar does too.
     * The second setSystemUiVisibility call replaces the flags, so it repeats the status-bar flag.
     */
    @Override
    public void showNextFlipperView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.white));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.white));
                getWindow().setNavigationBarColor(ContextCompat.getColor(getContext(), R.color.white));
            }
        } else {
            getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.transparent_dark));
            getWindow().setNavigationBarColor(ContextCompat.getColor(getContext(), R.color.transparent_dark));
        }
        textViewEnterCompany.setVisibility(View.GONE);
        viewFlipper.showNext();
        // Back is disabled while the progress page is shown.
        mAllowBackPress = false;
    }

    @Override
    public Context getContext() {
        return getActivityContext();
    }

    /**
     * Restores the enter-company link using the same flavour rule as onCreate. It then advances
     * the flipper again, and ViewAnimator wraps from its last child to the first. Back is allowed
     * again.
     */
    @Override
    public void onContactsFetchFailure() {
        if (BuildConfigHelper.isCallevikProductionFlavour() || BuildConfigHelper.isCallevikStagingFlavour()) {
            textViewEnterCompany.setVisibility(View.VISIBLE);
        } else {
            textViewEnterCompany.setVisibility(View.GONE);
        }
        viewFlipper.showNext();
        mAllowBackPress = true;
        showToast("Failed to initialize, Please login again");
    }

    /**
     * Logs the login event before opening the next screen. finish removes this screen from the
     * back stack.
     */
    @Override
    public void onContactsFetchSuccess() {
        UtilitiesApplication.dismissProgressBar();
        sendLogInEventToFabrics();

        new AppIntents().openAssociatedUserAndGroupListScreen(this);
        finish();
    }

    /**
     * Builds the analytics properties from stored user data. When getLoggedInUserId throws, for
     * example on a null id, the event is sent without an id.
     */
    private void sendLogInEventToFabrics() {
        EventProperty.Builder properties = new EventProperty.Builder();
        try {
            properties.id(preferences.getLoggedInUserId().toString());
        } catch (Exception e) {
            // The id is left out when it is not available
        }
        properties
                .name(preferences.getLoggedInUserName())
                .email(preferences.getLoggedInUserEmail())
                .phone(preferences.getLoggedInUserPhone())
                .version(preferences.getAppVersion());
        HashMap<String, Object> eventProperties = properties.build();
        ApplicationFile.getInstance().getAnalyticsManager().trackEvent(new AnalyticsEvent(Event.LOG_IN, eventProperties));
    }

    /**
     * Shows or hides the web view.
     */
    @Override
    public void setWebViewVisiblity(boolean visiblity) {
        if (visiblity) {
            webview.setVisibility(View.VISIBLE);
        } else {
            webview.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the view flipper. Hiding it is the state that onBackPressed restores from.
     */
    @Override
    public void setViewFlipper(boolean visiblity) {
        if (visiblity) {
            viewFlipper.setVisibility(View.VISIBLE);
        } else {
            viewFlipper.setVisibility(View.GONE);
        }
    }

    @Override
    public String getScreenName() {
        return TAG;
    }
}
