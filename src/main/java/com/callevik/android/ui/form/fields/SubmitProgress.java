/*
 * Creates the view for a progress form field by inflating the progress layout when constructed.
 * viewfield keeps the inflated view in the view field and returns it, and applies no data from the
 * schema property.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;

public class SubmitProgress {
    Context context;
    ModelSchemaProperty modelSchemaProperty;
    View view;

    public SubmitProgress(Context context, ModelSchemaProperty modelSchemaProperty) {
        this.context = context;
        this.modelSchemaProperty = modelSchemaProperty;
        viewfield();
    }

    public View viewfield(){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = inflater.inflate(R.layout.tab_form_progress,null);


        return view;
    }
}
