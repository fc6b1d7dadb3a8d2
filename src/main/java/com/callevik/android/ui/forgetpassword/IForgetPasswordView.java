/*
 * Lists the operations a forgotten-password screen exposes; the presenter calls most of them for
 * toasts, view changes, its context and finishing.
 */
package com.callevik.android.ui.forgetpassword;

import android.content.Context;

import com.callevik.android.ui.base.IView;

public interface IForgetPasswordView extends IView {

    void showToastMessage(String message);

    void updateViewFlipper();

    Context getContext();

    void finishActivity();

    void dismissProgressBarAndHideKeyboard();

    void updateViewAfterOtpGeneration();
}
