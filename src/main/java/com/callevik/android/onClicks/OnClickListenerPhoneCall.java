/*
 * Places a phone call to a fixed number on tap, but only after Dexter confirms the CALL_PHONE
 * permission. The number and context are captured at construction and handed to
 * UtilitiesApplication.callPerson from the granted callback, while a denial shows a toast instead.
 */
package com.callevik.android.onClicks;

import android.Manifest;
import android.content.Context;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.callevik.android.R;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesView;

public class OnClickListenerPhoneCall implements View.OnClickListener {

    Context context;
    String phoneNumber;

    public OnClickListenerPhoneCall(Context context, String phoneNumber) {
        this.context = context;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View view) {
        PermissionListener permissionListener = new PermissionListener() {
            // Runs only once CALL_PHONE is held, so callPerson can dial directly; the number is
            // passed exactly as the constructor stored it, with no check here.
            @Override
            public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                // Contact for call
                new UtilitiesApplication(context).callPerson(context, phoneNumber);
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                UtilitiesView.showToastWithId(R.string.phone_permission);
            }

            // Passing the token on shows the system dialog without a custom explanation; otherwise
            // Dexter would wait for the request to be continued or cancelled.
            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                permissionToken.continuePermissionRequest();
            }
        };
        Dexter.checkPermission(permissionListener, Manifest.permission.CALL_PHONE);
    }
}
