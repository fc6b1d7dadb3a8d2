/*
 * Callbacks the login presenter drives on its screen: progress and keyboard dismissal, flipper and
 * web view visibility, and the contact fetch outcome.
 */
package com.callevik.android.ui.login;

import android.content.Context;

import com.callevik.android.ui.base.IView;

public interface ILoginView extends IView {
    void dismissProgressBarAndHideKeyboard();
    Context getContext();
    void onContactsFetchSuccess();
    void onContactsFetchFailure();
    void setWebViewVisiblity(boolean b);
    void setViewFlipper(boolean b);
    void showNextFlipperView();
}
