/*
 * Inflates the labelfield layout and, when built with a schema property, sets that property's type
 * to string and its description to label. The property-taking constructor assigns the property
 * before calling AddLabelfield, which is what lets titleanddescription write to it.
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

public class LabelField extends LinearLayout {
    Context context;
    ModelSchemaProperty modelSchemaProperty;

    public LabelField(Context context, ModelSchemaProperty properties) {
        super(context);
        this.modelSchemaProperty = properties;
        this.context = context;
        AddLabelfield(context);
    }

    public LabelField(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        AddLabelfield(context);
    }

    TextView fieldtitleAsperField;

    public void AddLabelfield(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root adds the label layout directly as this field's children.
        layoutInflater.inflate(R.layout.labelfield, this);

        titleanddescription(context);

    }

    public void titleanddescription(Context context) {
        // The XML-attribute constructor leaves the property null, so this returns before any
        // write.
        if (modelSchemaProperty == null) {
            return;
        }
        modelSchemaProperty.setType("string");
        modelSchemaProperty.setDescription("label");

    }
}
