/*
 * Sends messages to Android's log at a chosen level, and reports exceptions to Firebase
 * Crashlytics. Before an exception is recorded, the user session is logged for Crashlytics when
 * the stored login email is empty.
 */
package com.callevik.android.utils;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.callevik.android.ApplicationFile;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.types.Preferences;

public class LoggerUtils {

    /**
     * logType takes the android.util.Log level constants; any other value is logged at debug
     * level.
     */
    public static void log(int logType, String tag, String message) {

        switch (logType) {
            case Log.VERBOSE:
                Log.v(tag, message);
                break;
            case Log.DEBUG:
                Log.d(tag, message);
                break;
            case Log.INFO:
                Log.i(tag, message);
                break;
            case Log.WARN:
                Log.w(tag, message);
                break;
            case Log.ERROR:
                Log.e(tag, message);
                break;
            default:
                Log.d(tag, message);
        }
    }

    public static void logException(Exception exception) {
        Preferences preferences = ApplicationFile.getInstance().getPreferences();
        // Skipped when preferences are unavailable; otherwise the session is logged only while no
        // user email is stored.
        if (preferences != null && preferences.getLoggedInUserEmail().isEmpty()) {
            UtilitiesApplication.logUserSessionForCrashlytics();
        }
        // Recorded in Crashlytics first, then printed to the device log as well.
        FirebaseCrashlytics.getInstance().recordException(exception);
        exception.printStackTrace();
    }
}
