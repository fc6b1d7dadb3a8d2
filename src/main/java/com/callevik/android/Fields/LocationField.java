/*
 * Inflates the locationfield layout and, when given a schema property, tags it as type object with
 * description location. The property-taking constructor assigns the field before calling
 * AddLocationfield, so titleanddescription sees a non-null property there; the XML-attribute
 * constructor leaves it null.
 */
package com.callevik.android.Fields;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;

public class LocationField extends LinearLayout {
    Context context;
    ModelSchemaProperty modelSchemaProperty;

    public LocationField(Context context, ModelSchemaProperty modelSchemaProperty) {
        super(context);
        this.context = context;
        this.modelSchemaProperty = modelSchemaProperty;
        AddLocationfield(context);
    }

    public LocationField(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AddLocationfield(context);
    }

    TextView fieldtitleAsperField;

    public void AddLocationfield(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated before the property is touched, so the view exists even when the
        // property is null.
        layoutInflater.inflate(R.layout.locationfield, this);

        titleanddescription(context);

    }

    public void titleanddescription(Context context) {
        // Guards the XML-attribute path, where no property exists to describe.
        if (modelSchemaProperty == null) {
            return;
        }
        modelSchemaProperty.setType("object");
        modelSchemaProperty.setDescription("location");

    }
}
