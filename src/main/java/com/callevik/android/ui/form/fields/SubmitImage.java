/*
 * Builds an image form field from tab_form_image_editmode when constructed. viewfield inflates a
 * detached view and looks up its child views. It wires the select button to start image selection
 * through OnClickListenerSelectImage and then calls setUpMultiMediaImageField for edit mode with
 * no existing answer. Each call works on a newly inflated view.
 */
package com.callevik.android.ui.form.fields;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.callevik.android.R;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.onClicks.OnClickListenerSelectImage;

public class SubmitImage {


    View imageTab;

    public SubmitImage(Context c, ModelSchemaProperty modelSchemaProperty) {
        this.context = c;
        this.modelSchemaProperty = modelSchemaProperty;
        viewfield();
    }

    Context context;
    ModelSchemaProperty modelSchemaProperty;

    public View viewfield() {

        View imageTab = ((LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.tab_form_image_editmode, null);
        ImageView ivremove = (ImageView) imageTab.findViewById(R.id.image_view_remove_image);
        ImageView ivimage = (ImageView) imageTab.findViewById(R.id.image_view_thumb_image);
        RelativeLayout rlimagefield = (RelativeLayout) imageTab.findViewById(R.id.relative_layout_parent);
        ImageButton ibcancelprogress = (ImageButton) imageTab.findViewById(R.id.image_button_cancel_progress);
        ImageButton ibdownload = (ImageButton) imageTab.findViewById(R.id.image_button_download);
        // Despite its name, this variable holds the plain select button from the layout.
        Button btnselectForensic = (Button) imageTab.findViewById(R.id.image_button_select);
        btnselectForensic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is cast to Activity on each tap, so a SubmitImage built with a
                // non-Activity context throws ClassCastException there. The schema's
                // disable-filepicker flag, 0 and "FREESTYLE" are passed as they stand. The new
                // listener is invoked at once with a null view, so selection starts on the same
                // tap.
                new OnClickListenerSelectImage((Activity) context, modelSchemaProperty.isDisableFilepicker(),
                        0, "FREESTYLE").onClick(null);
            }
        });
        // Passes no existing image answer and false, which sets the field up in edit mode rather
        // than read-only mode.
        setUpMultiMediaImageField(null, modelSchemaProperty, false);

        return imageTab;
    }

    private void setUpMultiMediaImageField(MediaAnswer imageAnswer,
                                           ModelSchemaProperty imageSchemaProperty,
                                           boolean isReadOnlyMode) {
        if (imageSchemaProperty.getDefaultValue() != null) {
            imageSchemaProperty.getDefaultValue();
        }
    }
}
