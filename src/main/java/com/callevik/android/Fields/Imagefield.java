/*
 * Builds the image field editor. AddImagefield inflates the imagefield layout, mirrors the
 * property's file-picker flag onto the camera-only switch, listens for switch changes and marks
 * the property as image multimedia with a 100 to 1000000 size range. All three constructors call
 * it, but only the property-taking one supplies a property; the others stop after inflating.
 */
package com.callevik.android.Fields;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;

public class Imagefield extends LinearLayout {
    Context context;
    ModelSchemaProperty modelSchemaProperty;

    public Imagefield(Context context, ModelSchemaProperty modelSchemaProperty) {
        super(context);
        this.context = context;
        this.modelSchemaProperty = modelSchemaProperty;
        AddImagefield();
    }

    public Imagefield(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AddImagefield();

    }

    public Imagefield(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AddImagefield();
    }

    TextView fieldtitleAsperField;
    Switch cameraonlyswitch;

    public void AddImagefield() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.imagefield, this);
        cameraonlyswitch = (Switch) view.findViewById(R.id.cameraonly);
        // Returning here leaves the switch without a listener, so with no property, toggling it
        // changes nothing.
        if (modelSchemaProperty == null) return;

        // A null flag leaves the switch at its layout default; this check runs before the listener
        // is attached, so it writes nothing back.
        if (modelSchemaProperty.isDisableFilepicker() != null) {
            if (modelSchemaProperty.isDisableFilepicker()) {
                cameraonlyswitch.setChecked(true);
            } else cameraonlyswitch.setChecked(false);
        }


        cameraonlyswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                if (b) {
                    // Switch on means camera only, recorded as disableFilepicker true.
                    modelSchemaProperty.setDisableFilepicker(true);
                } else {
                    modelSchemaProperty.setDisableFilepicker(false);
                }
            }
        });

        modelSchemaProperty.setMultimediaType("image");
        modelSchemaProperty.setMinSize(100);
        modelSchemaProperty.setMaxSize(1000000);

    }


}
