/*
 * Screen where the user types a company domain before logging in. Continue checks connectivity and
 * a non-empty field, then sends the lowercased text to the login API's fetchBaseUrl call. On
 * success it clears preferences, stores the returned base URL, company name and square logo, and
 * opens the login screen. Every error is shown in one label that a delayed runnable hides after
 * ten seconds. The objectMapper and preferences fields come from CallevikActivity and are filled
 * through inject().
 */
package com.callevik.android;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccessAndFailureResponse;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceLoginApi;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppIntents;
import com.callevik.android.types.Preferences;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.GlideApp;

import java.util.HashMap;

import retrofit2.Response;

public class EnterCompanyActivity extends CallevikActivity {

    @BindView(R.id.split_view_chat)
    ImageView splitViewChatBackGround;
    @BindView(R.id.button_back)
    Button backButton;
    @BindView(R.id.button_continue)
    Button continueButton;
    @BindView(R.id.edit_text_company_name)
    AppCompatEditText editTextCompanyName;
    @BindView(R.id.incorrect_company_name)
    TextView incorrectCompanyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_company);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        drawChatBackground(splitViewChatBackGround);
        // The field gets focus first, and the listeners are attached afterwards in initView.
        editTextCompanyName.requestFocus();
        initView();
    }

    private void initView() {
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (UtilitiesApplication.checkIfInternetAvailable()) {
                    // Only the length is tested, so text made only of spaces passes and is sent as
                    // a domain.
                    if (It.isZero(editTextCompanyName.getText().length())) {
                        incorrectCompanyName.setText(R.string.please_enter_company_name_to_proceed);
                        incorrectCompanyName.setVisibility(View.VISIBLE);
                        ApplicationFile.getInstance().runOnMainThreadWithDelay(new Runnable() {
                            @Override
                            public void run() {
                                incorrectCompanyName.setVisibility(View.GONE);
                            }
                        }, 10 * 1000);
                    } else {
                        incorrectCompanyName.setVisibility(View.GONE);
                        UtilitiesView.hideKeyboard(EnterCompanyActivity.this, editTextCompanyName);
                        // The domain is lowercased before sending, so "Acme" is requested as
                        // "acme".
                        fetchCompanyDetails(editTextCompanyName.getText().toString().toLowerCase());
                    }
                } else {
                    incorrectCompanyName.setText(R.string.no_internet_connection);
                    incorrectCompanyName.setVisibility(View.VISIBLE);
                    ApplicationFile.getInstance().runOnMainThreadWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            incorrectCompanyName.setVisibility(View.GONE);
                        }
                    }, 10 * 1000);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void fetchCompanyDetails(String companyDomain) {

        if (UtilitiesApplication.checkIfInternetAvailable()) {
            // The request result arrives in onSuccess or onFailure below. Both callbacks touch
            // views, so the activity's views must still be bound when they run.
            RetrofitFactory.handleRequestWithCallBackResponse(RetrofitFactory.getInstance().create(ServiceInterfaceLoginApi.class).fetchBaseUrl(companyDomain), R.string.fetching_details, new CallBackSuccessAndFailureResponse() {
                @Override
                public void onSuccess(Response<SPResult> response) {
                    String logoUrl = null;
                    String baseUrl;
                    String companyName;
                    // The response payload is converted to a plain map. The nested
                    // displayConfiguration map is optional, so logoUrl stays null when that map is
                    // absent.
                    HashMap<String, Object> responseMap = objectMapper.convertValue(response.body().getResponse(), HashMap.class);
                    HashMap<String, Object> displayConfiguration = (HashMap<String, Object>) responseMap.get("displayConfiguration");
                    if (displayConfiguration != null) {
                        logoUrl = (String) displayConfiguration.get("squareLogo");
                    }
                    companyName = (String) responseMap.get("companyName");
                    baseUrl = (String) responseMap.get("baseUrl");
                    // Preferences are cleared before the new values are written. The writes below
                    // must stay after this call so they are not wiped.
                    Preferences.clearPrefs();
                    if (It.isNotNull(baseUrl)) {
                        preferences.setBaseUrlPref(baseUrl);
                    } else {
                        // Fallback base URL, used when the response has no baseUrl.
                        preferences.setBaseUrlPref("https://portal.example");
                    }

                    // The company name and logo URL are stored even when they are null.
                    preferences.setCompanyName(companyName);
                    preferences.setLogoUrl(logoUrl);
                    preferences.setFromEnterCompany(true);
                    openLoginScreen();
                }

                @Override
                public void onFailure(Response<SPResult> response) {
                    // On failure the field is emptied so the user retypes the domain, and the
                    // invalid-domain message is shown for ten seconds.
                    editTextCompanyName.setText("");
                    incorrectCompanyName.setText(R.string.invalid_domain_name_please_enter_correct_domain_name_and_retry_to_continue);
                    incorrectCompanyName.setVisibility(View.VISIBLE);
                    ApplicationFile.getInstance().runOnMainThreadWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            incorrectCompanyName.setVisibility(View.GONE);
                        }
                    }, 10 * 1000);
                }
            });
        } else {
            // Unlike the click handler's offline branch, this branch also clears the typed domain.
            editTextCompanyName.setText("");
            incorrectCompanyName.setText(R.string.no_internet_connection);
            incorrectCompanyName.setVisibility(View.VISIBLE);
            ApplicationFile.getInstance().runOnMainThreadWithDelay(new Runnable() {
                @Override
                public void run() {
                    incorrectCompanyName.setVisibility(View.GONE);
                }
            }, 10 * 1000);
        }
    }


    private void openLoginScreen() {
        new AppIntents().openLoginScreen(EnterCompanyActivity.this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fade animations replace the default exit transition. finish() ensures the activity
        // is closed after the back handling.
        overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
        finish();
    }

    private void drawChatBackground(ImageView viewChatBackground) {

        // Measured width and height are zero before the first layout pass, so the image load waits
        // for a global layout callback.
        viewChatBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the background is loaded only
                // once. Platforms below Jelly Bean only offer the older removal method name.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    viewChatBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                } else {
                    viewChatBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                final int width = viewChatBackground.getMeasuredWidth();
                final int height = viewChatBackground.getMeasuredHeight();
                // The drawable is decoded at the view's measured size and centre-cropped to fill
                // it. It is set as the view background instead of as the image source.
                GlideApp.with(viewChatBackground.getContext()).asDrawable().load(R.drawable.new_chat_background).override(width, height).centerCrop().into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        viewChatBackground.setBackground(resource);
                    }
                });
            }
        });
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        // Fills the inherited objectMapper and preferences fields that onSuccess relies on.
        activityComponent.inject(this);
    }

}
