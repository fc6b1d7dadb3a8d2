/*
 * Saves the trimmed text of a field through SPOrmliteHelper as the remembered value of a schema
 * property when tapped, and reports the outcome with a toast.
 */
package com.callevik.android.onClicks;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.callevik.android.R;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.tools.UtilitiesView;

public class OnClickListenerRemember implements View.OnClickListener {

    ModelSchemaProperty modelSchemaProperty;
    EditText fieldEd;
    Context context;

    public OnClickListenerRemember(EditText fieldEd, ModelSchemaProperty modelSchemaProperty, Context context) {

        this.fieldEd = fieldEd;
        this.modelSchemaProperty = modelSchemaProperty;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Trimming first means input made only of spaces counts as empty: "  " becomes "" and
        // takes the else branch, so nothing is stored.
        String text = fieldEd.getText().toString().trim();
        if (!text.equals("")) {
            // replace any remembered value of this property with the new text
            SPOrmliteHelper sPOrmliteHelper = SPOrmliteHelper.getInstance(context);
            sPOrmliteHelper.deleteRememberTag(modelSchemaProperty);
            sPOrmliteHelper.addRemember(modelSchemaProperty, text);
            UtilitiesView.showToastWithId(R.string.field_remembered);
        } else {
            UtilitiesView.showToastWithId(R.string.please_enter_some_text_in_field);
        }
    }
}
