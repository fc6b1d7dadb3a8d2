/*
 * Runs the login flows for the login screen and, after a sign-in result, loads the user's
 * contacts. Phone and email login go through DataManager.getLoginResponse; token logins call the
 * getUserInfo endpoint through RetrofitFactory. Phone and token results go straight on to
 * fetchUserContacts, while email results get there only once READ_CONTACTS is granted.
 * fetchUserContacts flips the screen forward and subscribes to SetUpLoginUser's contact fetch,
 * adding the subscription to the shared CompositeDisposable, and the callbacks re-check the view
 * before touching it because results can arrive after the screen is gone.
 */
package com.callevik.android.ui.login;

import android.Manifest.permission;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.callevik.android.DataManager;
import com.callevik.android.Jackson.AddPasswordResult;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.OnReceivedApiResult;
import com.callevik.android.R;
import com.callevik.android.asynctasks.SetUpLoginUser;
import com.callevik.android.models.ModelUser;
import com.callevik.android.tools.UtilitiesPermissions;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.log.Logger;
import com.callevik.android.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import javax.inject.Inject;

public class LoginPresenter<V extends ILoginView> extends BasePresenter<V> {

    /**
     * Field-injected after construction, so it is still null inside the constructor and must not
     * be used there.
     */
    @Inject
    DataManager dataManager;

    private Preferences preferences;

    private ObjectMapper objectMapper;

    @Inject
    public LoginPresenter(IView iView, SchedulerProvider schedulerProvider,
                          CompositeDisposable compositeDisposable, Preferences preferences, ObjectMapper objectMapper) {
        super(iView, schedulerProvider, compositeDisposable);
        this.preferences = preferences;
        this.objectMapper=objectMapper;

    }

    /**
     * The result handler checks neither the view nor any permission; it stores the number and
     * moves straight on to the contact fetch.
     */
    public void login(final String phoneNumber, String Password) {
        HashMap<String, String> shashMap = new HashMap<>();
        shashMap.put("phone", phoneNumber);
        shashMap.put("password", Password);
        dataManager.getLoginResponse(shashMap, new OnReceivedApiResult() {
            @Override
            public void receiveApiResult(SPResult spResult) {
                saveUserInfo(spResult, phoneNumber);
            }
        });
    }

    /**
     * Stores the email and password in Preferences before the request; the password is cleared
     * again only when the flow reaches saveUserInfoWithEmail.
     */
    public void loginWithEmail(final String email, final String password) {
        HashMap<String, String> shashMap = new HashMap<>();
        shashMap.put("email", email);
        shashMap.put("password", password);
        // authMode "EMAIL" sets this request apart from the phone login, which sends no authMode.
        shashMap.put("authMode","EMAIL");
        preferences.setEmailIdPref(email);
        preferences.setPasswordPref(password);
        dataManager.getLoginResponse(shashMap, new OnReceivedApiResult() {
            @Override
            public void receiveApiResult(SPResult spResult) {
                // If another Dexter permission request is already in progress the result is
                // dropped, and this login never reaches the contact fetch.
                if(Dexter.isRequestOngoing())
                    return;
                // Without the contacts permission Dexter asks the user, and only a grant continues
                // to the fetch; a denial shows a toast and ends the flow there.
                if(It.isFalse(UtilitiesPermissions.checkIfPermissionGranted(permission.READ_CONTACTS))){
                    Dexter.checkPermission(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            if (isViewAttached()) {
                                preferences.setPasswordPref(null);
                                saveUserInfoWithEmail(spResult, email);
                            }
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {
                            UtilitiesView.showToastWithId(R.string.contact_permission);
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {

                            // Continuing the request lets the system dialog appear without a
                            // custom rationale shown first.
                            token.continuePermissionRequest();
                        }
                    },permission.READ_CONTACTS);
                } else if (isViewAttached()) {
                    preferences.setPasswordPref(null);
                    saveUserInfoWithEmail(spResult, email);
                }
            }
        });
    }


    private void saveUserInfo(SPResult result, String mobileNo) {

        preferences.setMobileNoPref(mobileNo);
        // Jackson's convertValue maps the untyped response object onto AddPasswordResult and
        // throws IllegalArgumentException if the shape does not fit.
        AddPasswordResult addPasswordResult = objectMapper.convertValue(result.getResponse(), AddPasswordResult.class);
        fetchUserContacts(addPasswordResult);
    }

    private void saveUserInfoWithEmail(SPResult result, String email) {

        preferences.setEmailIdPref(email);
        AddPasswordResult addPasswordResult = objectMapper.convertValue(result.getResponse(), AddPasswordResult.class);
        fetchUserContacts(addPasswordResult);
    }


    /**
     * Stores the token in Preferences before the request, then packs the returned user and that
     * same token into an AddPasswordResult for the contact fetch.
     */
    public void getUserInfoThroughGoogleLogin(String token) {
        preferences.setUserLoggedInWithToken(token);
        RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class).getUserInfo(), R.string.Loading_please_wait, new CallBackSuccess() {
            @Override
            public void execute(SPResult result) {
                ModelUser modelUser = objectMapper.convertValue(result.getResponse(), ModelUser.class);
                AddPasswordResult addPasswordResult = new AddPasswordResult();
                addPasswordResult.setModelUser(modelUser);
                addPasswordResult.setToken(token);
                // getView can be null once the screen is detached; only then are the flipper and
                // web view left alone, while fetchUserContacts does its own attached check.
                if (getView() != null) {
                    getView().setViewFlipper(true);
                    getView().setWebViewVisiblity(false);
                }
                fetchUserContacts(addPasswordResult);
            }
        });
    }

    /**
     * Same request and result handling as getUserInfoThroughGoogleLogin, ending in the same
     * contact fetch.
     */
    public void getUserInfo(String token, WebView webview, ViewFlipper viewFlipper) {
        preferences.setUserLoggedInWithToken(token);
        RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class).getUserInfo(), R.string.Loading_please_wait, new CallBackSuccess() {
            @Override
            public void execute(SPResult result) {
                ModelUser modelUser = objectMapper.convertValue(result.getResponse(), ModelUser.class);
                AddPasswordResult addPasswordResult = new AddPasswordResult();
                addPasswordResult.setModelUser(modelUser);
                addPasswordResult.setToken(token);
                if (getView() != null) {
                    getView().setViewFlipper(true);
                    getView().setWebViewVisiblity(false);
                }
                fetchUserContacts(addPasswordResult);
            }
        });
    }


    /**
     * Returns without effect when the view is detached, so a late login result starts no fetch;
     * otherwise it hides the progress UI, advances the flipper and starts SetUpLoginUser with the
     * view's context.
     */
    private void fetchUserContacts(AddPasswordResult addPasswordResult) {
        if (!isViewAttached()) {
            return;
        }
        getView().dismissProgressBarAndHideKeyboard();
        getView().showNextFlipperView();

        SetUpLoginUser async = new SetUpLoginUser(getView().getContext(), addPasswordResult,  preferences);

        // Holding the subscription in the CompositeDisposable means disposing that composite also
        // disposes this fetch; no scheduler is applied here.
        getCompositeDisposable().add(async.fetchContactsAsync().subscribe(
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSuccess) {
                        if(isViewAttached()) {
                            // A null emission counts as failure, the same as false.
                            if (isSuccess!=null&&isSuccess) {
                                getView().onContactsFetchSuccess();
                            } else {
                                getView().onContactsFetchFailure();
                            }
                        }
                        Logger.d("CONTACT FETCH", "SUCCESS");
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors reach the view as a failed fetch rather than being rethrown, so
                        // RxJava's global error handler never sees them.
                        throwable.printStackTrace();
                        if (isViewAttached()) {
                            getView().onContactsFetchFailure();
                        }
                        Logger.d("CONTACT FETCH", "ERROR");
                    }
                }
        ));

    }
}
