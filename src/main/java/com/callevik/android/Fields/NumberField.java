/*
 * Inflates the numberfield layout and, when given a schema property, sets both its type and its
 * description to number. The property-taking constructor stores the property before AddNumberfield
 * runs, and titleanddescription needs that order to find it.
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

public class NumberField extends LinearLayout {
    Context context;
    ModelSchemaProperty modelSchemaProperty;

    public NumberField(Context context, ModelSchemaProperty modelSchemaProperty) {
        super(context);
        this.context = context;
        this.modelSchemaProperty = modelSchemaProperty;
        AddNumberfield(context);

    }

    public NumberField(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AddNumberfield(context);
    }

    TextView fieldtitleAsperField;

    public View AddNumberfield(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.numberfield, this);

        titleanddescription(context);

        // With this as the inflation root, the returned view is this field itself.
        return view;
    }

    public void titleanddescription(Context context) {
        // The XML-attribute constructor leaves the property null, so no write happens in that
        // case.
        if (modelSchemaProperty == null) return;
        modelSchemaProperty.setType("number");
        modelSchemaProperty.setDescription("number");

    }
}
