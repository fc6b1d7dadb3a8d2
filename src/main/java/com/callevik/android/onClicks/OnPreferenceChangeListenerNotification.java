/*
 * Preference change listener that flips the app's stored notification flag each time the
 * preference changes. It ignores the new value passed in and reads and writes the shared
 * Preferences object held by ApplicationFile. It returns true, so the preference accepts the
 * change.
 */
package com.callevik.android.onClicks;

import android.content.Context;
import android.preference.Preference;

import com.callevik.android.ApplicationFile;
import com.callevik.android.types.Preferences;

public class OnPreferenceChangeListenerNotification implements Preference.OnPreferenceChangeListener{
    Context context;
    public OnPreferenceChangeListenerNotification(Context context){
        this.context = context;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        Preferences preferences = ApplicationFile.getInstance().getPreferences();
        boolean notificationFlag = preferences.getNotificationPref();
        preferences.setNotificationPref(!notificationFlag);
        return true;
    }
}
