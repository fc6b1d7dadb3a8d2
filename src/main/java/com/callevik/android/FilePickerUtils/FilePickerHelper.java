/*
 * Launches a MaterialFilePicker from an Activity or a support Fragment under request code
 * PICK_FILE, with hidden files shown, and reads the picked path back from the result Intent.
 */
package com.callevik.android.FilePickerUtils;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.nbsp.materialfilepicker.MaterialFilePicker;

public class FilePickerHelper {
    /**
     * The caller's onActivityResult must match this code before calling getFilePathFromBundle.
     */
    public static final int PICK_FILE = 7468;

    public static void openFilePicker(Activity activity) {
        new MaterialFilePicker().withActivity(activity)
                .withRequestCode(PICK_FILE)
                .withFilterDirectories(true)
                .withHiddenFiles(true)
                .start();
    }

    public static void openFilePicker(Fragment fragment) {
        new MaterialFilePicker().withSupportFragment(fragment)
                .withRequestCode(PICK_FILE)
                .withFilterDirectories(true)
                .withHiddenFiles(true)
                .start();
    }

    /**
     * Returns null when the extra is absent, and a null data Intent throws NullPointerException.
     */
    public static String getFilePathFromBundle(Intent data) {
        return data.getStringExtra("result_file_path");
    }
}
