/*
 * Operations presenters may call on a screen: toasts, keyboard hiding, network and login checks,
 * and storing a ButterKnife unbinder.
 */
package com.callevik.android.ui.base;

import androidx.annotation.StringRes;

import butterknife.Unbinder;

public interface IView {
    void setUnBinder(Unbinder unbinder);

    void showToast(@StringRes int message);

    void showToast(String message);

    void hideKeyboard();

    boolean isNetworkConnected();

    boolean checkForLogin();
}
