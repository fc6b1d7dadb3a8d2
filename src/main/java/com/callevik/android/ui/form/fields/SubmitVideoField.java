/*
 * Builds the edit-mode view for a video form field. The schema property's default value is
 * converted into a MediaAnswer through the application's ObjectMapper and, when present, becomes
 * the thumbnail's tag. If that media has a local URI, its thumbnail is loaded, the play icon
 * shown, and tapping it opens the media. The select button records a video directly when the file
 * picker is disabled, and otherwise offers camera or gallery in a dialog. The remove icon clears
 * the thumbnail's tag and tap handler.
 */
package com.callevik.android.ui.form.fields;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.callevik.android.ApplicationFile;
import com.callevik.android.FilePickerUtils.EasyImage;
import com.callevik.android.R;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.tools.UtilitiesFile;

public class SubmitVideoField {

    Context context;
    ModelSchemaProperty modelSchemaProperty;

    View view;

    /**
     * Media shown by this field, taken from the default value; the thumbnail's click handler opens
     * this field's value, not the tag.
     */
    MediaAnswer mediaAnswer;

    public SubmitVideoField(Context context, ModelSchemaProperty modelSchemaProperty) {
        this.context = context;
        this.modelSchemaProperty = modelSchemaProperty;
        viewfield();
    }

    public View viewfield() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.tab_form_video_editmode, null);
        CircularProgressView circularProgressView = (CircularProgressView) view.findViewById(R.id.progress_bar);
        // The progress view starts invisible, and the play icon stays hidden unless a local video
        // is found further down.
        circularProgressView.setVisibility(View.INVISIBLE);
        ImageView imageViewRemove = (ImageView) view.findViewById(R.id.image_view_remove_video);
        ImageView imageViewPlay = (ImageView) view.findViewById(R.id.image_view_play_video);
        imageViewPlay.setVisibility(View.GONE);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_view_thumb_image);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.relative_layout_parent);
        ImageButton imageButtonCancel = (ImageButton) view.findViewById(R.id.image_button_cancel_progress);
        ImageButton imageButtonDownload = (ImageButton) view.findViewById(R.id.image_button_download);

        Object image = null;
        if (modelSchemaProperty.getDefaultValue() != null) {
            image = modelSchemaProperty.getDefaultValue();
        }

        // A null default converts to null, so mediaAnswer stays null and no tag or thumbnail is
        // set.
        MediaAnswer defaultMediaAnswer = ApplicationFile.getInstance().getObjectMapper().convertValue(image, MediaAnswer.class);
        mediaAnswer = defaultMediaAnswer;
        if (mediaAnswer != null) {
            imageView.setTag(mediaAnswer);
        }

        Button selectVideo = (Button) view.findViewById(R.id.image_button_select);
        // Removal clears the tag and click handler and hides the remove and play icons; the loaded
        // drawable and the mediaAnswer field stay as they are.
        imageViewRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.getDrawable();
                imageView.setTag(null);
                imageView.setOnClickListener(null);
                imageViewRemove.setVisibility(View.INVISIBLE);
                imageViewPlay.setVisibility(View.GONE);
            }
        });
        selectVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both recording paths pass the schema's max size as an int, so getMaxSize must be
                // non-null; the other arguments are passed as 1 and 0.
                if (modelSchemaProperty.isDisableFilepicker()) {
                    UtilitiesFile.recordVideo(context, 1, 0, modelSchemaProperty.getMaxSize().intValue());
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(R.string.select_video_from)
                            .setPositiveButton(R.string.camera, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    UtilitiesFile.recordVideo(context, 1, 0, modelSchemaProperty.getMaxSize().intValue());
                                }
                            })
                            .setNegativeButton(R.string.gallery, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {


                                    // The context is cast to Activity here, so this field must be
                                    // built with an Activity context for gallery selection.
                                    EasyImage.pickVideo((Activity) context, 7466);
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }

            }
        });
        // A thumbnail and playback are offered only for media with a local URI; media without one
        // keep just the tag.
        if (mediaAnswer != null && mediaAnswer.getLocalUri() != null) {
            imageViewPlay.setVisibility(View.VISIBLE);
            // The thumbnail loads with the application's foreground context, not this field's
            // context.
            ImageHelper.loadLocalImage(mediaAnswer.getLocalUri(), imageView, ApplicationFile.getInstance().getForeGroundContext(), true);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   UtilitiesFile.openMedia(context, mediaAnswer);
                }
            });
        }

        return view;
    }
    private void setUpMultiMediaVideoField(final LinearLayout linearLayout, ModelSchemaProperty modelSchemaProperty,
                                           final boolean isInReadOnlyMode) {
    }

}
