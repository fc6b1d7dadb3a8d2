/*
 * Creates the view for a number form field by inflating the shared text field layout when
 * constructed. viewfield stores the inflated view in the view field and returns it, and each
 * further call inflates and stores a new one.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;

public class SubmitNumber {
    Context context;
    ModelSchemaProperty modelSchemaProperty;
    View view;

    public SubmitNumber(Context context, ModelSchemaProperty modelSchemaProperty) {
        this.context = context;
        this.modelSchemaProperty = modelSchemaProperty;
        viewfield();
    }

    public View viewfield(){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = inflater.inflate(R.layout.text_form_field,null);


        return view;
    }
}
