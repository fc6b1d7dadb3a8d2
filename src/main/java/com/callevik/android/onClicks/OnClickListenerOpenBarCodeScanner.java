/*
 * Opens the camera barcode scanner after asking for the camera permission through Dexter. If
 * permission is granted, it starts a ZXing scan of every code type in ActivityBarCodeScanner with
 * a prompt from resources. If it is denied, a toast asks for the camera permission instead.
 */
package com.callevik.android.onClicks;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.zxing.integration.android.IntentIntegrator;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.callevik.android.ActivityBarCodeScanner;
import com.callevik.android.R;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.tools.UtilitiesView;

public class OnClickListenerOpenBarCodeScanner implements View.OnClickListener {

  Context context;

  /**
   * The context must be an Activity, because the scan is started by casting it.
   */
  public OnClickListenerOpenBarCodeScanner(Context context, View parentView) {
    this.context = context;
    this.parentView = parentView;
  }

  View parentView;


  @Override
  public void onClick(View v) {
    // A tap while a Dexter permission request is still pending is ignored, so requests never
    // overlap.
    if (Dexter.isRequestOngoing()) {
      return;
    }

    Dexter.checkPermission(
        new PermissionListener() {
          @Override
          public void onPermissionGranted(PermissionGrantedResponse response) {
            // IntentIntegrator starts the scan for a result, so the result comes back to this
            // Activity's onActivityResult.
            IntentIntegrator integrator = new IntentIntegrator((Activity) context);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
            integrator.setPrompt(
                UtilitiesString.getTextFromResourceFile(R.string.scan_qr_bar_or_data_matrix_code));
            integrator.setCaptureActivity(ActivityBarCodeScanner.class);
            integrator.initiateScan();
          }

          @Override
          public void onPermissionDenied(PermissionDeniedResponse response) {
            UtilitiesView.showToastWithId(R.string.camera_permission);
          }

          @Override
          public void onPermissionRationaleShouldBeShown(
              PermissionRequest permission, PermissionToken token) {
            // No rationale is shown; the request simply continues to the system prompt.
            token.continuePermissionRequest();
          }
        },
        Manifest.permission.CAMERA);
  }
}
