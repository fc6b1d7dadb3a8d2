/*
 * Handles a tap by asking Dexter for the camera permission and, once it is granted, launching a
 * zxing scan in the app's own ActivityBarCodeScanner screen that accepts every barcode format. The
 * whole flow lives in the anonymous PermissionListener built on each click. A grant starts the
 * scan, a denial only shows a toast, and a rationale request is passed straight on so the system
 * dialog still appears. The scan result is not read here; IntentIntegrator delivers it to the
 * hosting activity's onActivityResult.
 */
package com.callevik.android.onClicks;

import android.Manifest;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.integration.android.IntentIntegrator;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.callevik.android.ActivityBarCodeScanner;
import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.tools.UtilitiesView;

public class OnClickListenerOpenQRCodeScanner implements View.OnClickListener {
    View parentView;
    Context context;
    EditText editText;

    public OnClickListenerOpenQRCodeScanner(Context context, View parentView, EditText editText) {
        this.context = context;
        this.parentView = parentView;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        // A new listener is built on every click, so each tap runs a fresh permission check
        // instead of reusing an earlier answer.
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                // Open QR Code scanner
                CallevikActivity activity = ((CallevikActivity) context);
                // The context must be a CallevikActivity, or this cast throws ClassCastException.
                IntentIntegrator integrator = new IntentIntegrator(activity);
                // Accepts every format zxing supports rather than only QR codes.
                integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
                integrator.setPrompt(UtilitiesString.getTextFromResourceFile(R.string.scan_qr_bar_or_data_matrix_code));
                integrator.setCameraId(0);
                integrator.setBeepEnabled(true);
                // Replaces zxing's default capture screen with ActivityBarCodeScanner, which must
                // be declared as an activity in the manifest for initiateScan to start it.
                integrator.setCaptureActivity(ActivityBarCodeScanner.class);
                integrator.initiateScan();
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                // A denial only informs the user and nothing is retried; the next tap starts a new
                // check.
                UtilitiesView.showToastWithId(R.string.camera_permission);
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                // Continuing the token skips any custom rationale and lets Dexter show the system
                // permission dialog; if the token were left untouched, the request would stay
                // pending.
                permissionToken.continuePermissionRequest();
            }
        };
        // If CAMERA is already held, the granted callback runs without a dialog; otherwise the
        // user's answer to the system prompt picks the callback.
        Dexter.checkPermission(permissionListener, Manifest.permission.CAMERA);
    }
}
