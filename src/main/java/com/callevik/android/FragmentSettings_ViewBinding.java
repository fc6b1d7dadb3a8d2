/*
 * A ButterKnife binding for FragmentSettings: the constructor looks up each of the eight @BindView
 * views in the inflated source and assigns it to the matching fragment field, and unbind clears
 * them again. findRequiredViewAsType throws, naming the field, if an id is missing or has the
 * wrong type, so the layout and the field declarations must stay in step.
 */
package com.callevik.android;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragmentSettings_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it as the marker that bindings are still
   * live.
   */
  private FragmentSettings target;

  @UiThread
  public FragmentSettings_ViewBinding(FragmentSettings target, View source) {
    this.target = target;

    target.detailApplicationVersion = Utils.findRequiredViewAsType(source, R.id.detail_application_version, "field 'detailApplicationVersion'", TextView.class);
    target.muteIndetermCheckBox = Utils.findRequiredViewAsType(source, R.id.mute_notification_checkbox, "field 'muteIndetermCheckBox'", CheckBox.class);
    target.muteNotificationTextView = Utils.findRequiredViewAsType(source, R.id.mute_notification_pref, "field 'muteNotificationTextView'", TextView.class);
    target.whenConnectedToWifiLayout = Utils.findRequiredViewAsType(source, R.id.when_connected_to_wifi_layout, "field 'whenConnectedToWifiLayout'", RelativeLayout.class);
    target.whenConnectedToWifiCheckBox = Utils.findRequiredViewAsType(source, R.id.when_connected_to_wifi_checkBox, "field 'whenConnectedToWifiCheckBox'", CheckBox.class);
    target.whenUsingMobileDataCheckBox = Utils.findRequiredViewAsType(source, R.id.when_using_mobile_data_checkBox, "field 'whenUsingMobileDataCheckBox'", CheckBox.class);
    target.whenUsingMobileDataLayout = Utils.findRequiredViewAsType(source, R.id.when_using_mobile_data_layout, "field 'whenUsingMobileDataLayout'", RelativeLayout.class);
    target.muteUnmuteOtherNotifications = Utils.findRequiredViewAsType(source, R.id.Mute_unmute_other_notifications_layout, "field 'muteUnmuteOtherNotifications'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSettings target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the fragment's references to the old view hierarchy.
    target.detailApplicationVersion = null;
    target.muteIndetermCheckBox = null;
    target.muteNotificationTextView = null;
    target.whenConnectedToWifiLayout = null;
    target.whenConnectedToWifiCheckBox = null;
    target.whenUsingMobileDataCheckBox = null;
    target.whenUsingMobileDataLayout = null;
    target.muteUnmuteOtherNotifications = null;
  }
}
