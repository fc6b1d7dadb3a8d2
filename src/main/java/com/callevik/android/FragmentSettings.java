/*
 * Builds the settings screen: it inflates the layout, lets ButterKnife fill the @BindView fields,
 * then sets each checkbox from stored preferences and attaches listeners that write changes back.
 * Tapping the notifications row leaves the app for the system notification page of this package,
 * with the intent form chosen by platform level. The version label is filled once from
 * UtilitiesApplication. All wiring happens in onCreateView, so the bound fields can be used only
 * after ButterKnife.bind has run there.
 */
package com.callevik.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BaseFragment;

public class FragmentSettings extends BaseFragment{

    /**
     * Tapping this row opens the system notification settings; it has no checkbox of its own here.
     */
    @BindView(R.id.Mute_unmute_other_notifications_layout)
    RelativeLayout muteUnmuteOtherNotifications;

    @BindView(R.id.when_using_mobile_data_layout)
    RelativeLayout whenUsingMobileDataLayout;

    @BindView(R.id.when_using_mobile_data_checkBox)
    CheckBox whenUsingMobileDataCheckBox;

    @BindView(R.id.when_connected_to_wifi_layout)
    RelativeLayout whenConnectedToWifiLayout;

    @BindView(R.id.when_connected_to_wifi_checkBox)
    CheckBox whenConnectedToWifiCheckBox;


    @BindView(R.id.detail_application_version)
    TextView detailApplicationVersion;

    /**
     * Its checked state mirrors isSoundMuteOfNotificationPref from the Preferences instance
     * fetched in onCreateView.
     */
    @BindView(R.id.mute_notification_checkbox)
    CheckBox muteIndetermCheckBox;

    @BindView(R.id.mute_notification_pref)
    TextView muteNotificationTextView;

    View rootView;

    AlertDialog dialog;

    private Boolean tempState = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    /**
     * Hands this fragment to the given DI component, which decides what gets set on it.
     */
    @Override
    protected void inject(FragmentComponent component) {

        component.inject(this);

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.rootView = inflater.inflate(R.layout.fragment_setting, container, false);

        // Must run before any bound field is touched below, since it assigns each @BindView field
        // from rootView.
        ButterKnife.bind(this, rootView);

        // Held in a final local so the anonymous listeners below can capture it.
        final Preferences preference = ApplicationFile.getInstance().getPreferences();

        UtilitiesApplication application = new UtilitiesApplication(getActivity());

        muteUnmuteOtherNotifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();

                // From O on, the public constant with EXTRA_APP_PACKAGE is used. From Lollipop up
                // to O, the same page is reached through the literal action string with
                // app_package and app_uid extras. Anything older falls back to the app details
                // page, addressed by a package: URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, ApplicationFile.getInstance().getApplicationContext().getPackageName());
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("app_package", ApplicationFile.getInstance().getApplicationContext().getPackageName());
                    intent.putExtra("app_uid", ApplicationFile.getInstance().getApplicationContext().getApplicationInfo().uid);
                } else {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + ApplicationFile.getInstance().getApplicationContext().getPackageName()));
                }

                // Needed because the activity is started from the application context rather than
                // an Activity, so there is no current task to join.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ApplicationFile.getInstance().getApplicationContext().startActivity(intent);
            }
        });

        // The box is set before its listener is attached, so this first setChecked does not write
        // back to preferences.
        whenUsingMobileDataCheckBox.setChecked(preferences.getMediaAutoDownloadUsingMobileData());
        whenUsingMobileDataCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the inverse of the stored flag rather than isChecked. For example, if the
                // stored value is false and the user checks the box, false is read and true is
                // written.
                preference.setMediaAutoDownloadUsingData(!preferences.getMediaAutoDownloadUsingMobileData());
            }
        });

        whenConnectedToWifiCheckBox.setChecked(preferences.getMediaAutoDownloadUsingWifi());
        whenConnectedToWifiCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same inverse-of-stored-value write as the mobile data box.
                preference.setMediaAutoDownloadUsingWifi(!preferences.getMediaAutoDownloadUsingWifi());
            }
        });

        String applicationVersion = application.getApplicationVersion();
        detailApplicationVersion.setText(applicationVersion);
        // Same order as the media boxes: set first, then listen, so restoring the saved mute state
        // on open does not flip it.
        muteIndetermCheckBox.setChecked(preference.isSoundMuteOfNotificationPref());
        muteIndetermCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preference.setSoundMuteOfNotificationPref(!preference.isSoundMuteOfNotificationPref());
            }
        });

        return this.rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
