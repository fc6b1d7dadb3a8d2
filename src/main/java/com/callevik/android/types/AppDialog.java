/*
 * Places a phone call once the CALL_PHONE permission is granted, asking for it through Dexter. On
 * grant it starts ACTION_CALL with a tel: URI built from the given number; on denial it shows a
 * toast. The Context kept from the constructor is the one that starts the call, so it must still
 * be able to start activities when the grant callback fires. ACTION_CALL dials at once, without a
 * confirmation screen.
 */
package com.callevik.android.types;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.callevik.android.R;
import com.callevik.android.tools.UtilitiesView;

public class AppDialog {
    Context context;

    public AppDialog(Context context) {
        this.context = context;
    }

    public void openDialogToIntimateUserThatCallIsChargeable(String mobileNo) {
        Dexter.checkPermission(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + mobileNo));
                context.startActivity(callIntent);
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                UtilitiesView.showToastWithId(R.string.phone_permission);
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
                                                           PermissionToken token) {
                // Goes straight on to the system prompt without showing a rationale of the app's
                // own.
                token.continuePermissionRequest();
            }
        }, Manifest.permission.CALL_PHONE);
    }

}
