// Stand-in for MaterialFilePicker (nbsp), which no registry serves.
package com.nbsp.materialfilepicker;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;

/**
 * Stand-in for MaterialFilePicker: starts {@link FilePickerActivity} for a result; the chosen
 * file's path comes back in the result extra {@link FilePickerActivity#RESULT_FILE_PATH}.
 */
public class MaterialFilePicker {
    private Activity mActivity;
    private Fragment mFragment;
    private int mRequestCode;

    public MaterialFilePicker withActivity(Activity activity) {
        mActivity = activity;
        return this;
    }

    /** The result then goes to the fragment's onActivityResult. */
    public MaterialFilePicker withSupportFragment(Fragment fragment) {
        mFragment = fragment;
        return this;
    }

    public MaterialFilePicker withRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    /** The system picker offers only files, never directories, so there is nothing to set. */
    public MaterialFilePicker withFilterDirectories(boolean filterDirectories) {
        return this;
    }

    /** The system picker decides itself whether hidden files are listed, so there is nothing to set. */
    public MaterialFilePicker withHiddenFiles(boolean showHidden) {
        return this;
    }

    public void start() {
        if (mFragment != null) {
            mFragment.startActivityForResult(new Intent(mFragment.requireContext(), FilePickerActivity.class), mRequestCode);
        } else {
            mActivity.startActivityForResult(new Intent(mActivity, FilePickerActivity.class), mRequestCode);
        }
    }
}
