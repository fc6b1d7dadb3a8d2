// Stand-in for the CamScanner OpenAPI SDK, which no registry serves.
package com.intsig.csopen.util;

/** Stand-in for the CamScanner OpenAPI SDK's Log: hands on to android.util.Log. */
public final class Log {
    private Log() {
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
