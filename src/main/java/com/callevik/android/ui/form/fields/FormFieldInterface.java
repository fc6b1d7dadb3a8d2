/*
 * Declares the steps every form field implements: setting up views, rendering for read-only or
 * editable mode, refreshing from the stored value, comparing values, applying an access matrix and
 * reporting value changes. READ_ONLY and EDITABLE are the render-mode strings.
 */
package com.callevik.android.ui.form.fields;

import com.callevik.android.AccessMatrix;
import com.callevik.android.models.ModelSchemaProperty;

public interface FormFieldInterface {
    String READ_ONLY = "read_only";
    String EDITABLE = "editable";

    void commonInitializer();

    void initializeFormFieldInReadOnlyMode();

    void initializeFormFieldInEditMode();

    void renderWithRespectToMode(boolean readOnly);

    void updateFormFieldInReadOnlyMode();

    void updateFormFieldInEditMode();

    boolean isSameValue(Object o1, Object o2);

    void applyAccessMatrix(AccessMatrix accessMatrix);

    void onFormFieldValueChanged(ModelSchemaProperty field, Object value, boolean validationStatus);
}
