package com.callevik.android.ui.forceUpdate;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.callevik.android.CallevikActivity;
import com.callevik.android.R;
import com.callevik.android.di.component.activity.ActivityComponent;

/**
 * Opened by RetrofitFactory when the server answers 426: this app version is no longer accepted.
 * It only tells the user to update and offers the store page; leaving it closes the app's task.
 */
public class ForceUpdateActivity extends CallevikActivity {

    private static final String TAG = "ForceUpdateActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(R.string.tap_to_update_caps)
                .setMessage(R.string.click_to_update_the_app)
                .setCancelable(false)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStorePage();
                    }
                })
                .show();
    }

    /**
     * The store app when there is one, otherwise the store's web page for this package.
     */
    private void openStorePage() {
        String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
        finishAffinity();
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public String getScreenName() {
        return TAG;
    }
}
