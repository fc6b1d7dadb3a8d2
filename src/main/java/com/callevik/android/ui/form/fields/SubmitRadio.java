/*
 * Builds a radio-button form field with one button per enum value of the schema property, added in
 * list order. The button whose text equals the default value is checked in advance.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;

import java.util.ArrayList;

public class SubmitRadio{
    Context context;
    ModelSchemaProperty modelSchemaProperty;
    View view;

    public SubmitRadio(Context context, ModelSchemaProperty modelSchemaProperty) {
        this.context = context;
        this.modelSchemaProperty = modelSchemaProperty;
        viewfield();
    }

    public View viewfield(){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.tab_form_field_radio_layout,null);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.fieldRadioGroup);

        // The enum list must be non-null; an empty list leaves the group with no buttons.
        ArrayList<String> allValues = modelSchemaProperty.getEnumList();

        // With no default, the empty string checks no button unless an enum value is itself empty.
        String defaultValue = "";
        if(modelSchemaProperty.getDefaultValue()!=null) {
            defaultValue = modelSchemaProperty.getDefaultValue().toString();
        }

        for (int i=0; i<allValues.size();i++){
            RadioButton radioButton = new RadioButton(context);
            // Button ids are the list indexes 0, 1, 2 and so on, so a checked id maps straight
            // back to allValues.
            radioButton.setId(i);
            radioButton.setText(allValues.get(i));
            radioGroup.addView(radioButton);
           if(allValues.get(i).equals(defaultValue)) {
               radioButton.setChecked(true);
           }
        }

        return view;
    }
}
