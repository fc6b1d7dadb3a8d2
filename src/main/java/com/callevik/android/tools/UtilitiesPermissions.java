/*
 * Answers permission checks against the application context, giving true only when the system
 * reports PERMISSION_GRANTED.
 */
package com.callevik.android.tools;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.callevik.android.ApplicationFile;

public class UtilitiesPermissions {

    public static boolean checkIfPermissionGranted(String permission){
        // The permission name and the raw result are logged under the tag "permission"; the result
        // is 0 when granted and -1 when denied.
        Log.d("permission",permission);
        int v = ContextCompat.checkSelfPermission(ApplicationFile.getInstance(),permission);
        Log.d("permission",String.valueOf(v));
        return v== PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkIfLocationPermissionGranted() {
        // Either fine or coarse location is enough.
        return ActivityCompat.checkSelfPermission(ApplicationFile.getInstance(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(ApplicationFile.getInstance(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
