/*
 * Creates the view for a QR-code form field by inflating the QR layout when constructed. viewfield
 * saves the view in the view field and returns it without reading the schema property.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;

public class SubmitQR {
    Context context;
    ModelSchemaProperty modelSchemaProperty;
    View view;

    public SubmitQR(Context context, ModelSchemaProperty modelSchemaProperty) {
        this.context = context;
        this.modelSchemaProperty = modelSchemaProperty;
        viewfield();
    }

    public View viewfield(){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = inflater.inflate(R.layout.tab_form_qr_code,null);

        return view;
    }
}
