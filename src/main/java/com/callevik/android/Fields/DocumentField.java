/*
 * Inflates the documentfield layout and, when given a schema property, marks it as document
 * multimedia with a size range of 100 to 1000000. Unlike the audio field, it sets no type or
 * description.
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

public class DocumentField extends LinearLayout {
    Context context;
    ModelSchemaProperty modelSchemaProperty;

    public DocumentField(Context context, ModelSchemaProperty modelSchemaProperty) {
        super(context);
        this.context = context;
        this.modelSchemaProperty = modelSchemaProperty;
        AddDocumentfield();
    }

    public DocumentField(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AddDocumentfield();
    }

    /**
     * All three constructors lead into AddDocumentfield; the two attribute-based ones never assign
     * the property, so they just inflate the layout.
     */
    public DocumentField(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AddDocumentfield();
    }

    TextView fieldtitleAsperField;

    public void AddDocumentfield() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.documentfield, this);

        // The property-taking constructor assigns the field before calling this method, which is
        // what lets these writes happen.
        if (modelSchemaProperty != null) {
            modelSchemaProperty.setMultimediaType("document");
            modelSchemaProperty.setMinSize(100);
            modelSchemaProperty.setMaxSize(1000000);
        }

    }


}
