/*
 * Shows the barcode field layout and, when built with a schema property, marks that property as
 * type number with description barcode. The property-taking constructor assigns the field before
 * inflating, and the write in titleanddescription depends on that order. The XML-attribute
 * constructor leaves the property null, so the write is skipped.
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

public class BRCodeField extends LinearLayout {
    Context context;
    ModelSchemaProperty modelSchemaProperty;

    public BRCodeField(Context context, ModelSchemaProperty modelSchemaProperty) {
        super(context);
        this.context = context;
        this.modelSchemaProperty = modelSchemaProperty;
        AddBRCodefield(context);
    }

    public BRCodeField(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AddBRCodefield(context);
    }

    TextView fieldtitleAsperField;

    public void AddBRCodefield(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.brcodefield, this);

        titleanddescription(context);

    }

    public void titleanddescription(Context context) {
        // Null means the view came from XML attributes; there is nothing to describe, so the
        // method returns without writing.
        if (modelSchemaProperty == null) {
            return;
        }
        modelSchemaProperty.setType("number");
        modelSchemaProperty.setDescription("barcode");

    }
}
