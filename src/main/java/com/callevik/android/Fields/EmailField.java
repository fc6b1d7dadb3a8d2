/*
 * Inflates the emailfield layout into this LinearLayout and keeps the given context and schema
 * property in fields; AddEmailfield writes nothing to the property.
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

public class EmailField extends LinearLayout {
    Context context;
    ModelSchemaProperty modelSchemaProperty;

    public EmailField(Context context, ModelSchemaProperty modelSchemaProperty) {
        super(context);
        this.context = context;
        this.modelSchemaProperty = modelSchemaProperty;
        AddEmailfield(context);
    }

    public EmailField(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Unlike most sibling fields, this XML-attribute constructor also stores the context; the
        // property field stays null.
        this.context = context;
        AddEmailfield(context);
    }

    TextView fieldtitleAsperField;

    public void AddEmailfield(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views directly to this field.
        layoutInflater.inflate(R.layout.emailfield, this);

    }
}
