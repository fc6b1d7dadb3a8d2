/*
 * Declares the callbacks and accessors that RegisterActivity implements and that serve as the type
 * parameter of its injected RegisterActivityPresenter: result handling, OTP resend outcomes, page
 * advance, contact fetch outcomes, and access to context, preferences and the JSON mapper.
 */
package com.callevik.android.ui.register;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.IView;

import retrofit2.Response;

public interface IRegisterView extends IView{

    void showResults(SPResult spResult);

    /**
     * Receives the whole Retrofit response, so the implementer reads the body itself.
     */
    void onResentOTPSuccess(Response<SPResult> spResultResponse);

    void onResentOTPError(Throwable t);

    void dismissProgressBarAndHideKeyboard();

    void showNextFlipperView();

    void setNoPaddingInRelativeLayout();

    Context getContext();

    void onContactsFetchSuccess();
    void onContactsFetchFailure();

    Preferences getPreferences();

    ObjectMapper getObjectmapper();
}
