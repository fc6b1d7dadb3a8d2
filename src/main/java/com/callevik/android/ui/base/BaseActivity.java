/*
 * Base for screens that share UI helpers: one reusable Toast, one reusable Snackbar, a keyboard
 * hider, a network check and teardown of view bindings. onCreate sets up a lifecycle registry,
 * applies the manifest label as the title and keeps the activity as its context. onDestroy unbinds
 * any Unbinder handed in through setUnBinder before the rest of teardown.
 */
package com.callevik.android.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.callevik.android.R;
import com.callevik.android.di.scope.PerActivity;
import com.callevik.android.tools.UtilitiesApplication;

public abstract class BaseActivity extends DaggerActivity implements IEventInterface {

    /**
     * Set through setUnBinder and released in onDestroy, which clears the bound view fields.
     */
    private Unbinder mUnBinder;

    /**
     * Created on first use and reused, so a new message replaces the text of the previous toast
     * instead of stacking another one.
     */
    private Toast mToast;

    /**
     * Created on first use; later calls only change its text, so the duration chosen at creation
     * stays. For example, showSnackBarLongDuration after showSnackBar still shows for the short
     * time.
     */
    private Snackbar mSnackbar;

    /**
     * Set at the end of onCreate; getActivityContext returns null before that.
     */
    private Context context;

    private LifecycleRegistry mLifecycleRegistry;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerLifecycleOwner();
        resetTitles();
        context = this;

    }

    private void registerLifecycleOwner() {

        mLifecycleRegistry = new LifecycleRegistry(this);
        // Marked CREATED straight away; this class sets no other state on it.
        mLifecycleRegistry.markState(Lifecycle.State.CREATED);

    }

    @Override
    protected void onDestroy() {
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        super.onDestroy();
    }


    @PerActivity
    @NonNull
    public Context getActivityContext() {
        return context;
    }

    public void showSnackBar(@StringRes int message) {

        if (mSnackbar == null) {

            // Anchored to the window content view, so it needs the layout to be in place.
            mSnackbar = Snackbar.make(findViewById(android.R.id.content), message,
                    Snackbar.LENGTH_SHORT);

            View sbView = mSnackbar.getView();

            // The text view is recoloured white only when the Snackbar is created; reuse keeps
            // that colour.
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(ContextCompat.getColor(this, R.color.white));

        } else {

            mSnackbar.setText(message);
        }

        mSnackbar.show();
    }

    public void showSnackBar(@NonNull String message) {

        if (mSnackbar == null) {

            mSnackbar = Snackbar.make(findViewById(android.R.id.content), message,
                    Snackbar.LENGTH_SHORT);

            View sbView = mSnackbar.getView();

            TextView textView = sbView.findViewById(R.id.snackbar_text);

            textView.setTextColor(ContextCompat.getColor(this, R.color.white));

        } else {

            mSnackbar.setText(message);
        }

        mSnackbar.show();
    }

    public void showSnackBarLongDuration(@NonNull String message) {

        if (mSnackbar == null) {

            mSnackbar = Snackbar.make(findViewById(android.R.id.content), message,
                    Snackbar.LENGTH_LONG);

            View sbView = mSnackbar.getView();

            TextView textView = sbView.findViewById(R.id.snackbar_text);

            textView.setTextColor(ContextCompat.getColor(this, R.color.white));

        } else {

            mSnackbar.setText(message);
        }

        mSnackbar.show();


    }

    @Override
    @SuppressLint("ShowToast")
    public void showToast(@StringRes int resId) {

        if (mToast == null) {

            mToast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);

        } else {

            mToast.setText(resId);
        }

        mToast.show();
    }

    @Override
    @SuppressLint("ShowToast")
    public void showToast(@NonNull String message) {

        if (mToast == null) {
            mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
        }

        mToast.show();
    }

    @SuppressLint("ShowToast")
    public void showToastLongDuration(@NonNull String message) {


        if (mToast == null) {
            mToast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        } else {
            mToast.setText(message);
        }

        mToast.show();
    }

    @Override
    public void setUnBinder(Unbinder unBinder) {
        mUnBinder = unBinder;
    }

    @Override
    public boolean isNetworkConnected() {
        return UtilitiesApplication.checkIfInternetAvailable();
    }

    @Override
    public void hideKeyboard() {

        // Does nothing when no view has focus, since the window token comes from that view.
        View view = getCurrentFocus();
        if (view != null) {

            InputMethodManager inputManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public boolean checkForLogin() {
        // Returns true unconditionally; a subclass that needs a real check overrides it.
        return true;
    }

    private void resetTitles() {

        try {

            ActivityInfo activityInfo = getPackageManager().getActivityInfo(getComponentName(),
                    PackageManager.GET_META_DATA);
            // labelRes is 0 when the manifest entry has no label resource, and the current title
            // is then left as it is.
            if (activityInfo.labelRes != 0) {
                setTitle(activityInfo.labelRes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if this component is not found in the package; the title is left
            // unchanged.
            e.printStackTrace();
        }


    }
}
