/*
 * Implements a phone-number form field on top of ParentFormField, which supplies the context, the
 * schema property and the parent fragment. Only edit mode does work: it finds the phone text view
 * and, on every text change, reports the whole current text to the parent fragment as the field's
 * new value. Value comparison goes to FormFieldUtility, and the read-only, update and render hooks
 * do nothing.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.utils.form.FormFieldUtility;

public class SubmitPhone extends ParentFormField {
    View view;
    TextView textEd;

    @Override
    public void initializeFormFieldInReadOnlyMode() {

    }

    @Override
    public void initializeFormFieldInEditMode() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // findViewById is called on this field, so phone_edit_text must already be part of it when
        // edit mode initializes.
        textEd = (TextView) findViewById(R.id.phone_edit_text);

        textEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The full text is sent, not the changed slice, so deleting the last digit of 555
                // reports 55.
                onFormFieldValueChanged(getModelSchemaProperty(), textEd.getText().toString(), false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void updateFormFieldInReadOnlyMode() {

    }

    @Override
    public void updateFormFieldInEditMode() {

    }

    @Override
    public void renderWithRespectToMode(boolean isInReadOnlyMode) {

    }

    @Override
    public void onFormFieldValueChanged(ModelSchemaProperty modelSchemaProperty, Object newValue, boolean withFlags) {
        // withFlags is always passed on as false, whatever the caller gave.
        parentFieldFragment.onFormFieldValueChanged(modelSchemaProperty, newValue, false);
    }

    @Override
    public boolean isSameValue(Object value1, Object value2) {
        return FormFieldUtility.isSameValue(value1, value2);
    }

    @Override
    public void commonInitializer() {

    }

    public SubmitPhone(ModelSchemaProperty modelSchemaProperty, Object value, String fieldInitializer, ParentFieldFragment parentFieldFragment, Context context) {
        super(modelSchemaProperty, value, fieldInitializer, parentFieldFragment, context);
    }
}
