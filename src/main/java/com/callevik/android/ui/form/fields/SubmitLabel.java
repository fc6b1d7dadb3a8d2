/*
 * Inflates tab_form_label into a detached view at construction and stores it in view; viewfield
 * replaces it with a fresh copy on each call.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;

public class SubmitLabel {
    View view;

    public SubmitLabel(Context c, ModelSchemaProperty modelSchemaProperty) {
        this.context = c;
        this.modelSchemaProperty = modelSchemaProperty;
        viewfield();
    }

    Context context;
    ModelSchemaProperty modelSchemaProperty;

    public View viewfield() {
        // Because no root is given, the caller must attach the returned view before it is shown.
        view = ((LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.tab_form_label, null);


        return view;


    }


}
