/*
 * Shows a choice among the schema's enum values, as radio buttons in edit mode and as a plain text
 * line in read-only mode. commonInitializer inflates the base layout and must run first.
 * renderWithRespectToMode(false) then hides the text line and builds one button per enum value. A
 * tap writes the chosen value through setValue. updateFormFieldInEditMode maps the stored value
 * back to a checked button by its index in the enum list. getValidationStatus checks a value
 * against the required flag without a field instance.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.callevik.android.R;
import com.callevik.android.ValidationObject;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;

public class RadioFormField extends ParentFormField {


    View viewRadioField;
    /**
     * Root of the radio layout, set only by createRadioLayout. The edit-mode update expects its
     * first child to be the RadioGroup.
     */
    View selectTab;
    TextView radioAnswerTextView;

    LayoutInflater inflater;
    Context context;

    LinearLayout fieldLayout;

    public RadioFormField(ModelSchemaProperty modelSchemaProperty, Object value, String renderMode, ParentFieldFragment parentFieldFragment, Context context) {
        super(modelSchemaProperty, value, renderMode, parentFieldFragment, context);
    }

    @Override
    public void commonInitializer() {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewRadioField = inflater.inflate(R.layout.tab_form_radio_field, this);
        fieldLayout = viewRadioField.findViewById(R.id.linear_layout_image);
        fieldLayout.setSaveEnabled(false);
        radioAnswerTextView = viewRadioField.findViewById(R.id.selectAnswerTextView);
        radioAnswerTextView.setSaveEnabled(false);
    }

    @Override
    public void initializeFormFieldInReadOnlyMode() {
        commonInitializer();
        renderWithRespectToMode(true);
    }

    @Override
    public void initializeFormFieldInEditMode() {
        commonInitializer();
        renderWithRespectToMode(false);
    }

    @Override
    public void renderWithRespectToMode(boolean isReadOnly) {
        // Read-only mode builds nothing more here; updateFormFieldInReadOnlyMode fills the text
        // line later.
        if (!isReadOnly) {
            radioAnswerTextView.setVisibility(View.GONE);
            createRadioLayout(fieldLayout, modelSchemaProperty);
        }
    }

    @Override
    public boolean isSameValue(Object oldValue, Object newValue) {
        return It.isSame((String) oldValue, (String) newValue);
    }

    @Override
    public void updateFormFieldInReadOnlyMode() {
        if (viewRadioField != null) {
            radioAnswerTextView.setText(getValue() != null ? getValue().toString() : "");
        }
    }

    @Override
    public void updateFormFieldInEditMode() {
        if (viewRadioField != null && getValue() != null) {
            ArrayList<String> predefinedValues = modelSchemaProperty.getEnumList();
            RadioGroup radioGroup = (RadioGroup) ((RelativeLayout)selectTab).getChildAt(0);
            // Buttons are added in enum order, with ids equal to their index, so the index is also
            // the child position. With ["Yes", "No"] and the value "No", the position is 1. A
            // value not in the list gives -1, and getChildAt returns null for it.
            int position = predefinedValues.indexOf(getValue().toString());
            if(It.isNotNull(radioGroup.getChildAt(position))){
            RadioButton child = (RadioButton) radioGroup.getChildAt(position);
            child.setChecked(true);}
        } else if(viewRadioField != null && getValue() == null){
            RelativeLayout parent = (RelativeLayout) selectTab;
            RadioGroup radioGroup = (RadioGroup) parent.getChildAt(0);
            // A null value unchecks every button in the group.
            radioGroup.clearCheck();
        }
    }



    public static ValidationObject getValidationStatus(Object value, ModelSchemaProperty modelSchemaProperty) {
        ValidationObject validationObject = new ValidationObject();
        // A null value or an empty string form fails only when isRequiredField() is Boolean.TRUE;
        // a null flag counts as optional.
        if (value == null || value.toString().isEmpty()) {
            if (modelSchemaProperty.isRequiredField() != null && modelSchemaProperty.isRequiredField()) {
                validationObject.setValid(false);
                validationObject.setValidationStatus("This field is mandatory");
            } else {
                validationObject.setValid(true);
            }
        } else {
            // success
            validationObject.setValid(true);
        }
        return validationObject;
    }

    private void createRadioLayout(LinearLayout linearLayout, ModelSchemaProperty schemaProperty) {
        // Inflated with no parent, so it is not attached yet. It is added to the container only
        // after all the buttons are in place.
        this.selectTab = inflater.inflate(R.layout.tab_form_field_radio_layout, null);
        final Boolean[] isChecked = new Boolean[1];
        // A one-element array, so the click listeners can change the last clicked id; -1 means
        // none. Only clicks change it, so a button checked by updateFormFieldInEditMode is
        // recorded on its first tap and cleared on its second.
        final int[] radioBtnChecked = {-1};
        isChecked[0] = false;
        final RadioGroup selectFieldRadioGroup = selectTab.findViewById(R.id.fieldRadioGroup);
        final ArrayList<String> predefinedValues = schemaProperty.getEnumList();
        final String[] preSelectedValue = {""};
        for (int i = 0; i < predefinedValues.size(); i++) {
            final AppCompatRadioButton radioButton = new AppCompatRadioButton(getContext());
            radioButton.setSaveEnabled(false);
            // The id doubles as the index into predefinedValues, and the click listener relies on
            // that.
            radioButton.setId(i);
            radioButton.setText(predefinedValues.get(i));
            selectFieldRadioGroup.addView(radioButton);
            // The first state set that matches wins. Unchecked buttons are tinted dark gray, and
            // checked ones take the accent color.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_checked}, // unchecked
                            new int[]{android.R.attr.state_checked}   // checked
                    },
                    new int[]{
                            Color.DKGRAY // unchecked
                            , getResources().getColor(R.color.colorAccent) // checked
                    }
            );
            CompoundButtonCompat.setButtonTintList(radioButton, colorStateList);
            if (predefinedValues.get(i).equals(preSelectedValue[0])) {
                radioButton.setChecked(true);
            }
            radioButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    int checkedId = radioButton.getId();
                    // Tapping the last clicked button again clears both the group and the value.
                    // Tapping "Yes" (id 0) stores "Yes", and a second tap stores null.
                    if (radioBtnChecked[0] == checkedId) {
                        selectFieldRadioGroup.clearCheck();
                        radioBtnChecked[0] = -1;
                        setValue(null);
                    } else {
                        radioButton.setChecked(true);
                        radioBtnChecked[0] = checkedId;
                        setValue(predefinedValues.get(checkedId));
                    }
                }
            });
        }
        linearLayout.addView(selectTab);
    }
}
