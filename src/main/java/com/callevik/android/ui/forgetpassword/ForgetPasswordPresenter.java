/*
 * Drives the forgotten-password screen. It checks the entered password and OTP, posts them with
 * the phone number to the login API, and on success stores the number, converts the response,
 * flips the view and loads contacts before opening the next screen. Three methods request an OTP
 * by posting a map to the same getOtp endpoint, and each treats a body status of 0 as success.
 * Results reach the screen only through IForgetPasswordView methods, and the contact load is held
 * in the composite disposable from BasePresenter.
 */
package com.callevik.android.ui.forgetpassword;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.AddPasswordResult;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceLoginApi;
import com.callevik.android.R;
import com.callevik.android.asynctasks.SetUpLoginUser;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.types.AppIntents;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.log.Logger;
import com.callevik.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordPresenter<V extends IForgetPasswordView> extends BasePresenter<V> {

    private ObjectMapper objectMapper;
    private Preferences preferences;

    @Inject
    public ForgetPasswordPresenter(IView view, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable,
                                   ObjectMapper objectMapper, Preferences preferences) {
        super(view, schedulerProvider, compositeDisposable);
        this.preferences = preferences;
        this.objectMapper = objectMapper;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: empty
     * password, then fewer than 8 characters, then a mismatch with confirmPassword, then an empty
     * OTP. For example, "abc" fails on length, and "abcdefgh" against "abcdefgi" fails on the
     * match. password and oTP must be non-null because length() is called on them.
     */
    public Boolean performPassWordValidation(String password, String confirmPassword, String oTP) {
        if (password.length() <= 0) {
            getView().showToastMessage("Please enter password");
            return false;
        } else if (password.length() < 8) {
            getView().showToastMessage("Password should at least be 8 characters");
            return false;
        } else if (!password.equals(confirmPassword)) {
            getView().showToastMessage("Password fields don't match");
            return false;
        } else if (oTP.length() <= 0) {
            getView().showToastMessage("Please enter otp");
            return false;
        }
        return true;
    }

    public void changePassword(String password, String confirmPassword, String oTP, String phone) {
        if (performPassWordValidation(password, confirmPassword, oTP)) {
            String mobile = phone;
            // The request body is a raw map with the keys phone, password and otp, which
            // completeUserRegistration sends as given.
            HashMap mobileAndPass = new HashMap<>();
            mobileAndPass.put("phone", mobile);
            mobileAndPass.put("password", password);
            mobileAndPass.put("otp", oTP);
            ServiceInterfaceLoginApi loginApi = RetrofitFactory.getInstance().create(ServiceInterfaceLoginApi.class);
            Call<SPResult> addPassword = loginApi.completeUserRegistration(mobileAndPass);
            // handleRequest receives the call and the registering_user string resource. The
            // success callback passes the SPResult, along with the phone and password captured
            // from this call, to saveUserInfo.
            RetrofitFactory.handleRequest(addPassword, R.string.registering_user, new CallBackSuccess() {
                @Override
                public void execute(SPResult result) {
                    saveUserInfo(result, phone, password);
                }
            });
        }
    }

    public void saveUserInfo(SPResult result, String phone, String password) {
        // The phone number is saved before the response is converted, so it stays stored even if
        // convertValue throws on a response that does not fit AddPasswordResult.
        preferences.setMobileNoPref(phone);
        AddPasswordResult addPasswordResult = objectMapper.convertValue(result.getResponse(), AddPasswordResult.class);

        getView().updateViewFlipper();

        // SetUpLoginUser gets the view's context, the converted result and the preferences. Its
        // fetchContactsAsync stream is subscribed here and the Disposable is kept in
        // mCompositeDisposable, so clearing that container stops the contact load.
        SetUpLoginUser loginUser = new SetUpLoginUser(getView().getContext(), addPasswordResult, preferences);
        mCompositeDisposable.add(loginUser.fetchContactsAsync()
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // Only a true value moves on: the progress bar is dismissed, the
                        // associated user and group list screen opens, and this activity finishes.
                        // A false value leaves the screen and progress bar unchanged.
                        if (aBoolean) {
                            UtilitiesApplication.dismissProgressBar();
                            new AppIntents().openAssociatedUserAndGroupListScreen(getView().getContext());
                            getView().finishActivity();
                            Logger.d("CONTACT FETCH", "SUCCESS");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors are logged, the progress bar is dismissed and a message is shown.
                        throwable.printStackTrace();
                        Logger.d("CONTACT FETCH", "ERROR");
                        UtilitiesApplication.dismissProgressBar();
                        getView().showToastMessage("Unable to fetch contacts, please try again");
                    }
                }));
    }

    public void generateOtp(String phone) {
        ServiceInterfaceLoginApi loginApi = RetrofitFactory.getInstance().create(ServiceInterfaceLoginApi.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        Call<SPResult> generateOtp = loginApi.getOtp(map);
        // The view is cast to Context for the string lookup, so the view object must itself be a
        // Context. The progress bar shown here is dismissed in onResponse on either branch.
        UtilitiesApplication.showProgressBarWithMessage(((Context) getView()).getString(R.string.registering_user));
        generateOtp.enqueue(new Callback<SPResult>() {
            @Override
            public void onResponse(Call<SPResult> call, Response<SPResult> response) {
                // A null body or any status other than 0 goes to showErrorMsg. For example, a body
                // with status 1 shows the error instead of calling updateViewAfterOtpGeneration.
                if (response.body() != null && response.body().getStatus() == 0) {
                    getView().updateViewAfterOtpGeneration();
                } else {
                    RetrofitFactory.showErrorMsg(response, RetrofitFactory.getInstance());
                }
                UtilitiesApplication.dismissProgressBar();
            }

            @Override
            public void onFailure(Call<SPResult> call, Throwable t) {
                RetrofitFactory.handleFailure(t, ApplicationFile.getInstance());
            }
        });
    }

    /**
     * Posts the same phone map as generateOtp but shows no progress bar before the call. On status
     * 0 it only shows the "Resend Otp" toast and does not change the view.
     */
    public void resendOtp(String phone) {
        ServiceInterfaceLoginApi loginApi = RetrofitFactory.getInstance().create(ServiceInterfaceLoginApi.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        Call<SPResult> generateOtp = loginApi.getOtp(map);
        generateOtp.enqueue(new Callback<SPResult>() {
            @Override
            public void onResponse(Call<SPResult> call, Response<SPResult> response) {
                if (response.body() != null && response.body().getStatus() == 0) {
                    getView().showToastMessage("Resend Otp");
                } else {
                    RetrofitFactory.showErrorMsg(response, RetrofitFactory.getInstance());
                }
                UtilitiesApplication.dismissProgressBar();
            }

            @Override
            public void onFailure(Call<SPResult> call, Throwable t) {
                RetrofitFactory.handleFailure(t, ApplicationFile.getInstance());
            }
        });
    }

    /**
     * Sends the caller's map as the getOtp body without adding a phone entry, so the caller sets
     * every key. The response is handled the same way as in generateOtp.
     */
    public void generateOtpForLenovo(HashMap<String, Object> map) {
        Call<SPResult> generateOtp = RetrofitFactory.getInstance().create(ServiceInterfaceLoginApi.class).getOtp(map);
        UtilitiesApplication.showProgressBarWithMessage(((Context) getView()).getString(R.string.registering_user));
        generateOtp.enqueue(new Callback<SPResult>() {
            @Override
            public void onResponse(Call<SPResult> call, Response<SPResult> response) {
                if (response.body() != null && response.body().getStatus() == 0) {
                    getView().updateViewAfterOtpGeneration();
                } else {
                    RetrofitFactory.showErrorMsg(response, RetrofitFactory.getInstance());
                }
                UtilitiesApplication.dismissProgressBar();
            }

            @Override
            public void onFailure(Call<SPResult> call, Throwable t) {
                RetrofitFactory.handleFailure(t, ApplicationFile.getInstance());
            }
        });
    }
}
