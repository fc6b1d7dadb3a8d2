/*
 * Requests one runtime permission through Dexter and reports only success back to the activity: a
 * grant calls onPermissionGranted, a denial is ignored, and when a rationale would be shown the
 * request simply continues.
 */
package com.callevik.android.utils;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.callevik.android.CallevikActivity;

public class PermissionUtil {

    public static void allowPermission(CallevikActivity callevikActivity, String permissionTag) {
        Dexter.checkPermission(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                callevikActivity.onPermissionGranted();
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {

            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                // Continues without showing any explanation, so the request proceeds as if no
                // rationale were needed.
                permissionToken.continuePermissionRequest();
            }
        }, permissionTag);
    }
}
