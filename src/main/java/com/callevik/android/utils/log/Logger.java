/*
 * Wraps android.util.Log behind one process-wide switch that starts off, so nothing is written
 * until enableLogging() is called. Every method checks IS_LOGGING_ENABLED at call time; the
 * overloads without a tag use the shared TAG, which defaults to "Logger" and is changed by setTag,
 * while the two-argument overloads log under the tag they are given.
 */
package com.callevik.android.utils.log;

import android.util.Log;

public class Logger {

    private static boolean IS_LOGGING_ENABLED = false;
    private static String TAG = "Logger";

    private Logger() {
    }

    public static boolean isLoggingEnabled() {
        return IS_LOGGING_ENABLED;
    }

    public static void enableLogging() {
        Logger.IS_LOGGING_ENABLED = true;
    }

    public static void disableLogging() {
        Logger.IS_LOGGING_ENABLED = false;
    }

    /**
     * A null tag is ignored and the previous tag is kept.
     */
    public static void setTag(String tag) {
        if (tag == null) {
            return;
        }
        Logger.TAG = tag;
    }

    public static void d(String tag, String message) {
        if (IS_LOGGING_ENABLED) {
            Log.d(tag, message);
        }
    }

    public static void d(String message) {
        if (IS_LOGGING_ENABLED) {
            Log.d(TAG, message);
        }
    }

    public static void e(String message) {
        if (IS_LOGGING_ENABLED) {
            Log.e(TAG, message);
        }
    }

    public static void e(String tag, String message) {
        if (IS_LOGGING_ENABLED) {
            Log.e(tag, message);
        }
    }

    public static void i(String message) {
        if (IS_LOGGING_ENABLED) {
            Log.i(TAG, message);
        }
    }

    public static void i(String tag, String message) {
        if (IS_LOGGING_ENABLED) {
            Log.i(tag, message);
        }
    }

    public static void w(String message) {
        if (IS_LOGGING_ENABLED) {
            Log.w(TAG, message);
        }
    }

    public static void w(String tag, String message) {
        if (IS_LOGGING_ENABLED) {
            Log.w(tag, message);
        }
    }

    public static void wtf(String message) {
        if (IS_LOGGING_ENABLED) {
            Log.wtf(TAG, message);
        }
    }

    public static void wtf(String tag, String message) {
        if (IS_LOGGING_ENABLED) {
            Log.wtf(tag, message);
        }
    }

}
