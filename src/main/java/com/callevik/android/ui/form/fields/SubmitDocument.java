/*
 * Builds a media-picking form view from form_media_field when constructed. Each viewfield call
 * inflates a new detached view and hides its cancel button and circular progress indicator. It
 * then attaches a click handler to the file-picker button. On each tap the handler asks Dexter for
 * read and write external storage permissions and reacts through a listener once the user has
 * answered.
 */
package com.callevik.android.ui.form.fields;

import android.Manifest;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.callevik.android.R;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelSchemaProperty;

import java.util.ArrayList;
import java.util.List;

public class SubmitDocument {


    View view;

    public SubmitDocument(Context c, ModelSchemaProperty modelSchemaProperty) {
        this.context = c;
        this.modelSchemaProperty = modelSchemaProperty;
        viewfield();
    }

    Context context;
    ModelSchemaProperty modelSchemaProperty;

    public View viewfield() {
        View view = ((LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.form_media_field, null);
        // Both lookups assume form_media_field contains these ids; a missing id would make the
        // following setVisibility calls throw.
        ImageButton cancelProgress = (ImageButton) view.findViewById(R.id.image_button_cancel_progress);
        CircularProgressView progressView = (CircularProgressView) view.findViewById(R.id.circular_progress_view);
        // The cancel button and progress indicator start hidden in every newly inflated view.
        cancelProgress.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);

        if (modelSchemaProperty.getDefaultValue() != null) {
            modelSchemaProperty.getDefaultValue();
        }

        Button btnFilePicker = (Button) view.findViewById(R.id.button_file_picker);
        btnFilePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests both storage permissions together; the listener is called once with a
                // report covering both.
                Dexter.checkPermissions(new MultiplePermissionsListener() {
                                            @Override
                                            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                                // Continues only when every requested permission is
                                                // granted, so denying either one leaves the tap
                                                // without effect.
                                                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                                    ArrayList<String> extensionList = new ArrayList<String>();
                                                }
                                            }

                                            @Override
                                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                                // Continuing the request lets the system permission
                                                // dialog appear without first showing the app's own
                                                // explanation.
                                                permissionToken.continuePermissionRequest();
                                            }
                                        }
                        , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
                                .permission.WRITE_EXTERNAL_STORAGE);
            }
        });

        return view;


    }


    private void setupMultiMediaFileLayout(final LinearLayout
                                                   linearLayoutMultiMediaFiles,
                                           MediaAnswer mediaAnswer,
                                           ModelSchemaProperty modelSchemaProperty,
                                           boolean isReadOnlyMode) {
    }
}
