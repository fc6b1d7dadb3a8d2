/*
 * Base for fragments that share UI helpers with the activity side: a reused Toast and Snackbar, a
 * keyboard hider, a network check and unbinding of view bindings on destroy. It also carries three
 * injected public fields, the Jackson mapper, the preferences and the analytics manager, which an
 * injector writes directly. The helpers that reach the host activity or context need the fragment
 * to be attached.
 */
package com.callevik.android.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.snackbar.Snackbar;
import com.callevik.android.R;
import com.callevik.android.analytics.AnalyticsManager;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.types.Preferences;

import javax.inject.Inject;

public abstract class BaseFragment extends DaggerFragment {

    // inject preferences
    @Inject
    public Preferences preferences;

    //----------------------------------------------------
    //  PUBLIC DATA MEMBERS
    // ---------------------------------------------------
    @Inject
    public ObjectMapper objectMapper;

    // keep the handle to the AnalyticsManager
    @Inject
    public AnalyticsManager mAnalyticsManager;

    private Unbinder mUnBinder;

    private Toast mToast;

    private Snackbar mSnackbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments built on this base contribute no options menu unless a subclass turns it back
        // on.
        setHasOptionsMenu(false);
    }

    @Override
    public void onDestroy() {
        // Unbinding happens in onDestroy, not onDestroyView, so bound view fields stay set until
        // the fragment itself is destroyed.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void setUnBinder(Unbinder unBinder) {
        this.mUnBinder = unBinder;
    }
    @Override
    public boolean isNetworkConnected() {
        return UtilitiesApplication.checkIfInternetAvailable();
    }

    @Override
    public void hideKeyboard() {
        // Precondition: the fragment is attached, since focus and the input service are both taken
        // from the host activity.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }


    public void showSnackBar(@StringRes int message) {

        if (mSnackbar == null) {
            // Anchored to the host activity's content view rather than the fragment's own view.
            mSnackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), message,
                    Snackbar.LENGTH_SHORT);

            View sbView = mSnackbar.getView();

            TextView textView = sbView.findViewById(R.id.snackbar_text);
            // Recoloured only when the Snackbar is created; later calls just swap the text.
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

        } else {
            mSnackbar.setText(message);
        }

        mSnackbar.show();
    }

    public void showSnackBar(@NonNull String message) {
        if (mSnackbar == null) {
            mSnackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), message,
                    Snackbar.LENGTH_SHORT);

            View sbView = mSnackbar.getView();

            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

        } else {
            mSnackbar.setText(message);
        }

        mSnackbar.show();
    }

    public void showSnackBarLongDuration(@NonNull String message) {

        if (mSnackbar == null) {

            // Because one Snackbar is reused, this long length applies only if no Snackbar exists
            // yet; after showSnackBar the short length stays.
            mSnackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), message,
                    Snackbar.LENGTH_LONG);

            View sbView = mSnackbar.getView();

            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

        } else {

            mSnackbar.setText(message);
        }

        mSnackbar.show();
    }

    @SuppressLint("ShowToast")
    @Override
    public void showToast(@StringRes int resId) {

        if (mToast == null) {

            // One Toast per fragment is created lazily with getContext(), which needs the fragment
            // to be attached.
            mToast = Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT);

        } else {

            mToast.setText(resId);
        }

        mToast.show();
    }

    @SuppressLint("ShowToast")
    @Override
    public void showToast(@NonNull String message) {

        if (mToast == null) {
            mToast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
        }

        mToast.show();
    }

    @SuppressLint("ShowToast")
    public void showToastLongDuration(@StringRes int resId) {

        // Like the Snackbar, the reused Toast keeps the length from its creation; this overload
        // sets a long length only if no toast exists yet.
        if (mToast == null) {

            mToast = Toast.makeText(getContext(), resId, Toast.LENGTH_LONG);

        } else {

            mToast.setText(resId);
        }

        mToast.show();
    }

    @SuppressLint("ShowToast")
    public void showToastLongDuration(@NonNull String message ) {


        if (mToast == null) {
            mToast = Toast.makeText(getContext(), message, Toast.LENGTH_LONG);
        } else {
            mToast.setText(message);
        }

        mToast.show();
    }


    @Override
    public boolean checkForLogin() {
        // Unconditionally true; a subclass that needs a real check overrides it.
        return true;
    }

}
