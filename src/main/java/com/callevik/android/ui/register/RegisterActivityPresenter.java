/*
 * Drives the registration screen's server calls: sending name, email and phone, requesting a new
 * OTP, and finishing registration with phone, password and OTP through one of three endpoints.
 * Each method builds a parameter map, creates the login API service from the shared Retrofit
 * factory, and either hands the call to RetrofitFactory.handleRequest with a success callback or
 * enqueues it directly. Each view update inside a callback is guarded by isViewAttached, because
 * responses can arrive after the screen is gone. All three completion paths end in
 * fetchUserContacts, which moves the view forward and then runs the contact fetch, whose
 * subscription is kept in the presenter's composite disposable.
 */
package com.callevik.android.ui.register;

import android.content.Context;

import androidx.annotation.NonNull;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.AddPasswordResult;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceLoginApi;
import com.callevik.android.R;
import com.callevik.android.asynctasks.SetUpLoginUser;
import com.callevik.android.tools.UtilitiesApplication;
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

/**
 * V is bound to IRegisterView so that getView() offers the registration callbacks used below, such
 * as showResults, onResentOTPSuccess and the contact-fetch results.
 */
public class RegisterActivityPresenter<V extends IRegisterView> extends BasePresenter<V>  {

    /**
     * The dependencies go straight to BasePresenter; this class declares no fields of its own.
     */
    @Inject
    public RegisterActivityPresenter(IView iView, SchedulerProvider schedulerProvider,
                                     CompositeDisposable compositeDisposable) {
        super(iView, schedulerProvider, compositeDisposable);
    }


    /**
     * First registration step: the three values go into a raw map keyed name, email and phone. On
     * success the SPResult is passed to the view, but only if the view is still attached.
     */
    public void continueRegistration(String name, String email, String phone) {
        HashMap registrationDetails = new HashMap<>();
        registrationDetails.put("name", name);
        registrationDetails.put("email", email);
        registrationDetails.put("phone", phone);
        ServiceInterfaceLoginApi serviceInterface = RetrofitFactory.getInstance()
                .create(ServiceInterfaceLoginApi.class);
        serviceInterface.createUser(registrationDetails);

        // The progress text is resolved here from the application context, while the completion
        // methods pass the string resource id instead.
        RetrofitFactory.handleRequest(serviceInterface.createUser(registrationDetails), ApplicationFile
                        .getInstance().getApplicationContext().getString(R.string.registering_user),
                new CallBackSuccess() {
                    @Override
                    public void execute(SPResult result) {
                        if(isViewAttached()){
                            getView().showResults(result);
                        }
                    }
                });
    }

    /**
     * Requests a new OTP for the given phone without using handleRequest, so success and error
     * handling are written out in the callback. It shows no progress bar itself but dismisses one
     * on any response.
     */
    public void resendOTP(String phone) {
        ServiceInterfaceLoginApi serviceInterfaceLoginApi = RetrofitFactory.getInstance().
                create(ServiceInterfaceLoginApi.class);
        final HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("phone", phone);
        Call<SPResult> stringCall = serviceInterfaceLoginApi.getOtp(requestMap);
        stringCall.enqueue(new Callback<SPResult>() {
            @Override
            public void onResponse(@NonNull Call<SPResult> call, @NonNull Response<SPResult>
                    response) {
                // Success means a non-null body with status 0. Any other status, or a null body
                // such as Retrofit returns for an HTTP error, goes to the factory's error display.
                if (response.body() != null && response.body().getStatus() == 0) {
                    if (isViewAttached()) {
                        getView().onResentOTPSuccess(response);
                    }
                } else {
                    RetrofitFactory.showErrorMsg(response, RetrofitFactory.getInstance());
                }
                // This runs on both branches, so a progress bar opened by the caller closes once
                // the server answers.
                UtilitiesApplication.dismissProgressBar();
            }

            @Override
            public void onFailure(@NonNull Call<SPResult> call, @NonNull Throwable t) {
                // Network failures go to the view, which reports them.
                if (isViewAttached()) {
                    getView().onResentOTPError(t);
                }
            }
        });
    }


    /**
     * Variant of resendOTP that takes a map the caller built, shows its own progress message
     * first, and confirms success with a fixed toast instead of a view callback.
     */
    public void resendOtpForLenovo(HashMap<String, Object> requestMAp) {
        ServiceInterfaceLoginApi serviceInterfaceLoginApi = RetrofitFactory.getInstance()
                .create(ServiceInterfaceLoginApi.class);
        Call<SPResult> stringCall = serviceInterfaceLoginApi.getOtp(requestMAp);
        // getView() is cast to Context, so the attached view must be a Context such as an
        // Activity; any other view type throws ClassCastException here.
        UtilitiesApplication.showProgressBarWithMessage(((Context) getView()).getString(R
                .string.registering_user));

        stringCall.enqueue(new Callback<SPResult>() {
            @Override
            public void onResponse(@NonNull Call<SPResult> call, @NonNull Response<SPResult>
                    response) {
                if (response.body() != null && response.body().getStatus() == 0) {
                    if (isViewAttached()) {
                        getView().showToast("Otp is resend");
                    }
                } else {
                    RetrofitFactory.showErrorMsg(response, RetrofitFactory.getInstance());
                }
                UtilitiesApplication.dismissProgressBar();
            }

            @Override
            public void onFailure(@NonNull Call<SPResult> call, @NonNull Throwable t) {
                // Failures go to the factory's shared handler with the application instance, not
                // to the view.
                RetrofitFactory.handleFailure(t, ApplicationFile.getInstance());
            }
        });
    }

    /**
     * Completes registration with phone, password and OTP. phone is final because the success
     * callback captures it and saves it as the mobile-number preference.
     */
    public void completeRegistration(final String phone, String password, String otp) {
        final HashMap params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("otp", otp);
        ServiceInterfaceLoginApi serviceInterface =
                RetrofitFactory.getInstance().create(ServiceInterfaceLoginApi.class);
        RetrofitFactory.handleRequest(serviceInterface.completeUserRegistration(params),
                R.string.registering_user, new CallBackSuccess() {
                    @Override
                    public void execute(SPResult result) {
                        if (isViewAttached()) {
                            getView().getPreferences().setMobileNoPref(phone);
                            // The response payload is converted into an AddPasswordResult with the
                            // view's ObjectMapper and then handed on to SetUpLoginUser.
                            AddPasswordResult addPasswordResult = getView().getObjectmapper()
                                    .convertValue(result.getResponse(), AddPasswordResult.class);
                            fetchUserContacts(addPasswordResult);
                        }
                    }
                });
    }

    /**
     * Same flow as completeRegistration but on the email-based endpoint. The email is not a
     * parameter; it is read from the stored email preference, so that preference should be set
     * before this is called.
     */
    public void completeRegistrationForLenovo(final String phone, String password, String otp) {
        final HashMap params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("email", ApplicationFile.getInstance()
                .getPreferences().getEmailIdPref());
        params.put("otp", otp);
        ServiceInterfaceLoginApi serviceInterface =
                RetrofitFactory.getInstance().create(ServiceInterfaceLoginApi.class);
        RetrofitFactory.handleRequest(serviceInterface.completeUserRegistrationUsingEmail(params),
                R.string.registering_user, new CallBackSuccess() {
                    @Override
                    public void execute(SPResult result) {
                        if (isViewAttached()) {
                            getView().getPreferences().setMobileNoPref(phone);
                            AddPasswordResult addPasswordResult = getView().getObjectmapper()
                                    .convertValue(result.getResponse(), AddPasswordResult.class);
                            fetchUserContacts(addPasswordResult);
                        }
                    }
                });
    }

    /**
     * Google variant: the parameters and success handling are identical, and only the endpoint
     * differs.
     */
    public void completeRegistrationThroughGoogle(final String phone, String password, String otp) {
        final HashMap params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("otp", otp);

        ServiceInterfaceLoginApi serviceInterface
                = RetrofitFactory.getInstance().create(ServiceInterfaceLoginApi.class);
        RetrofitFactory.handleRequest(serviceInterface.completeUserRegistrationThroughGoogle(params),
                R.string.registering_user, new CallBackSuccess() {
            @Override
            public void execute(SPResult result) {
                if (isViewAttached()) {
                    getView().getPreferences().setMobileNoPref(phone);
                    AddPasswordResult addPasswordResult = getView().getObjectmapper()
                            .convertValue(result.getResponse(), AddPasswordResult.class);
                    fetchUserContacts(addPasswordResult);
                }
            }
        });
    }

    /**
     * Moves the UI forward before the fetch starts: the progress bar and keyboard are dismissed
     * and the flipper shows its next page, so the user sees the next step while contacts load.
     */
    private void fetchUserContacts(AddPasswordResult addPasswordResult) {
        if (isViewAttached()) {
            getView().dismissProgressBarAndHideKeyboard();
            getView().setNoPaddingInRelativeLayout();
            getView().showNextFlipperView();
        }
        // SetUpLoginUser receives the converted result and the view's preferences; its
        // fetchContactsAsync emits a Boolean that reports the outcome.
        SetUpLoginUser setUpLoginUser = new SetUpLoginUser(getView().getContext(), addPasswordResult,
                getView().getPreferences());
        // Adding the subscription to the shared CompositeDisposable ties it to the presenter, so
        // clearing that disposable stops results from reaching a destroyed view.
        getCompositeDisposable().add(setUpLoginUser.fetchContactsAsync()
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isContactFetchSuccessful) throws Exception {
                        if (isViewAttached()) {
                            // A null emission counts as a failure, so only an explicit true
                            // reports success.
                            if (isContactFetchSuccessful != null && isContactFetchSuccessful) {
                                getView().onContactsFetchSuccess();
                            } else {
                                getView().onContactsFetchFailure();
                            }

                        }
                        Logger.d("CONTACT FETCH", "SUCCESS");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are logged and reported to the view as a failed fetch.
                        if (isViewAttached()) {
                            getView().onContactsFetchFailure();
                        }
                        // The error is consumed here, so after printing and logging it goes no
                        // further and never reaches RxJava's global error handler.
                        throwable.printStackTrace();
                        Logger.d("CONTACT FETCH", "ERROR");
                    }
                }));
    }
}
