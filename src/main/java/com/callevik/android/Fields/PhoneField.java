/*
 * Inflates the phonefield layout into this LinearLayout and stores the context and, in the
 * property-taking constructor, the schema property. titleanddescription is called but has an empty
 * body, so the property is never changed here.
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

public class PhoneField extends LinearLayout {
    Context context;
    ModelSchemaProperty modelSchemaProperty;

    public PhoneField(Context context, ModelSchemaProperty modelSchemaProperty) {
        super(context);
        this.context = context;
        this.modelSchemaProperty = modelSchemaProperty;
        AddPhonefield(context);
    }

    public PhoneField(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // This XML-attribute constructor stores the context but leaves the property null.
        this.context = context;
        AddPhonefield(context);
    }

    TextView fieldtitleAsperField;

    public View AddPhonefield(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.phonefield, this);
        titleanddescription(context);

        // Inflating with this as root returns this field, so callers receive the field view
        // itself.
        return view;
    }

    public void titleanddescription(Context context) {
    }
}
