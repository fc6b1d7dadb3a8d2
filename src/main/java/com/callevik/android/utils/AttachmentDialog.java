/*
 * Shows a three-column grid dialog anchored to the bottom of the screen, listing the given
 * attachment titles, and launches the matching picker on the activity when one is tapped. The
 * dialog is built on the application's foreground context, while every picker is started with the
 * passed activity. The document option first asks for external storage read and write permission
 * through Dexter and opens the file picker only if both are granted.
 */
package com.callevik.android.utils;

import android.Manifest;
import android.view.Gravity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.callevik.android.ApplicationFile;
import com.callevik.android.FilePickerUtils.EasyImage;
import com.callevik.android.FilePickerUtils.FilePickerHelper;
import com.callevik.android.ImageSelectionActivity;
import com.callevik.android.R;
import com.callevik.android.adapters.AttachMediaOptionsAdapter;
import com.callevik.android.ui.chat.ChatListFragment;

import java.util.ArrayList;
import java.util.List;

public class AttachmentDialog {

  /**
   * titles feed the adapter; only entries equal to one of the adapter's constants trigger an
   * action.
   */
  public static void showDialog(ImageSelectionActivity activity, String[] titles) {
    AttachMediaOptionsAdapter adapter = new AttachMediaOptionsAdapter(activity,
        R.layout.image_text_layout, titles);
    DialogPlus dialog = DialogPlus.newDialog(ApplicationFile.getInstance().getForeGroundContext())
        .setAdapter(adapter)
        .setOnItemClickListener((dialog1, item, view, position) -> {
          // The dialog closes before any picker starts, whichever item was tapped.
          dialog1.dismiss();
          // Items are compared with equals against the adapter constants; a tapped item matching
          // none of them only closes the dialog.
          if (item.equals(AttachMediaOptionsAdapter.GALLERY)) {
            EasyImage.pickImages(activity, 0);
          } else if (item.equals(AttachMediaOptionsAdapter.VIDEO)) {
            EasyImage.pickVideo(activity, ImageSelectionActivity.ADD_VIDEO);
          } else if (item.equals(AttachMediaOptionsAdapter.AUDIO)) {
            EasyImage.pickAudio(activity, 7467);
          } else if (item.equals(AttachMediaOptionsAdapter.CAMERA)) {
            EasyImage.openCameraAndEdit(activity, ChatListFragment.UPLOAD_MEDIA_FROM_CAMERA);
          } else if (item.equals(AttachMediaOptionsAdapter.DOCUMENT)) {
            // Both permissions are requested together, and the listener decides what happens once
            // the user has answered.
            Dexter.checkPermissions(new MultiplePermissionsListener() {
              @Override
              public void onPermissionsChecked(MultiplePermissionsReport report) {
                // If either permission is denied, nothing further happens and no message is shown.
                if (report.areAllPermissionsGranted()) {
                  ArrayList<String> docPaths = new ArrayList<>();
                  FilePickerHelper.openFilePicker(activity);
                }
              }

              @Override
              public void onPermissionRationaleShouldBeShown(
                  List<PermissionRequest> permissions,
                  PermissionToken token) {
                // Continues the request without showing any rationale, so the system prompt
                // appears again.
                token.continuePermissionRequest();
              }
            }, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
          }
        })
        .setContentHolder(new GridHolder(3))
        .setGravity(Gravity.BOTTOM)
        .create();
    // Must be called while a foreground context is available, since the dialog was built on it.
    dialog.show();
  }
}
