/*
 * Turns a schema property into an audio field: the property-taking constructor stores the
 * property, inflates the audiofield layout into this LinearLayout and stamps the property as audio
 * multimedia with a 100 to 1000000 size range, type object and description multimedia. When the
 * view is built from XML attributes, the property stays null, so just the layout is inflated.
 */
package com.callevik.android.Fields;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;

public class AudioField extends LinearLayout {
    Context context;
    ModelSchemaProperty modelSchemaProperty;

    public AudioField(Context context, ModelSchemaProperty modelSchemaProperty) {
        super(context);
        this.context = context;
        this.modelSchemaProperty = modelSchemaProperty;
        AddAudiofield(context);
    }

    public AudioField(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AddAudiofield(context);
    }

    TextView fieldtitleAsperField;

    public View AddAudiofield(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.audiofield, this);

        if (modelSchemaProperty != null) {
            modelSchemaProperty.setMultimediaType("audio");
            modelSchemaProperty.setMinSize(100);
            modelSchemaProperty.setMaxSize(1000000);

            // titleanddescription has no null check of its own, so the call must stay inside this
            // guard.
            titleanddescription(context);
        }


        // Inflating with this as root attaches the layout and returns this view itself.
        return view;
    }

    public void titleanddescription(Context context) {
        modelSchemaProperty.setType("object");
        modelSchemaProperty.setDescription("multimedia");

    }
}
