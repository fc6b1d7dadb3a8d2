/*
 * Shows a chart image whose file path and query name come from intent extras, with the name in a
 * text field above it. Save and Share each request the write-external-storage permission through
 * Dexter. Once it is granted, both capture the chart layout as a bitmap and save it to the app's
 * directory. Save then shows a toast, while Share also passes the bitmap and query name to a share
 * helper. Both close the screen after success, and a denied permission leaves the user on the
 * screen with nothing done.
 */
package com.callevik.android.staging;

import android.Manifest;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.databinding.ActivityShareChartBinding;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.tools.UtilitiesView;

public class ShareChartActivity extends CallevikActivity{

    ActivityShareChartBinding shareChartBinding;
    String imageTempPath;
    String queryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_chart);
        shareChartBinding = DataBindingUtil.setContentView(this, R.layout.activity_share_chart);

        setSupportActionBar(shareChartBinding.activityShareChartToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.share_report);

        // Must run before the two view updates below, which read the fields this sets.
        extractBundleContent();

        shareChartBinding.shareChartQueryName.setText(queryName);
        // Keeps the name field focusable on entry; Share turns this off just before its capture.
        shareChartBinding.shareChartQueryName.setFocusable(true);
        // Tell the ImageView where to load the chart image from.
        shareChartBinding.chartImage.setImageURI(Uri.parse(imageTempPath));

        setupSaveChartClickListener();
        setupShareChartClickListener();
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    private void setupSaveChartClickListener() {
        shareChartBinding.shareChartSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Created fresh on each click and handed to Dexter, which calls back with the
                // user's decision.
                PermissionListener permissionlistener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // The capture records the layout as it looks on screen, including any
                        // edits the user made to the name field.
                        Bitmap bitmap = UtilitiesFile.getScreenShotOfView(shareChartBinding.shareChartLayout);
                        UtilitiesFile.savebitmapToCallevikDirectory(bitmap, null);
                        UtilitiesView.showToastWithId(R.string.image_saved_in_callevik_directory);
                        // Closing right after saving keeps a second tap from saving a duplicate
                        // from this screen.
                        finish();
                    }

                    // A denied permission leaves the screen open with nothing saved.
                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Goes straight on to the system permission prompt without showing a
                        // custom rationale.
                        token.continuePermissionRequest();
                    }

                };

                Dexter.checkPermission(permissionlistener, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    private void setupShareChartClickListener() {
        shareChartBinding.shareChartShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionListener permissionlistener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // Focus is switched off on the name field just before the image is
                        // captured.
                        shareChartBinding.shareChartQueryName.setFocusable(false);
                        Bitmap bitmap = UtilitiesFile.getScreenShotOfView(shareChartBinding.shareChartLayout);
                        UtilitiesFile.savebitmapToCallevikDirectory(bitmap, null);
                        // The share uses queryName from the intent extras, not text the user may
                        // have typed into the field.
                        UtilitiesFile.shareBitmap(ShareChartActivity.this, bitmap, queryName);
                        finish();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }

                };

                Dexter.checkPermission(permissionlistener, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    /**
     * An intent without extras makes bundle null, and the next line throws; missing keys give null
     * values.
     */
    private void extractBundleContent() {
        Bundle bundle = getIntent().getExtras();
        imageTempPath = bundle.getString("chart_file_path");
        queryName = bundle.getString("graph_query_name");
    }
}
