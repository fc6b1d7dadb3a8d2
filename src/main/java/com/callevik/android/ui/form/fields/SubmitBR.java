/*
 * Builds a detached view from the tab_form_bar_code layout when constructed. The view is stored in
 * view, and each later viewfield call inflates and stores a new one.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;

public class SubmitBR {
    Context context;
    View view;

    public SubmitBR(Context c, ModelSchemaProperty modelSchemaProperty) {
        this.context = c;
        this.modelSchemaProperty = modelSchemaProperty;
        viewfield();
    }

    ModelSchemaProperty modelSchemaProperty;

    public View viewfield() {
        // A null root leaves the view unattached with default layout parameters; the caller must
        // add it to a parent.
        view = ((LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.tab_form_bar_code, null);
        return view;


    }
}
