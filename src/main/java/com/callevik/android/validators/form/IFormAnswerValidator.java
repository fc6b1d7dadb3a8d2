/*
 * Contract for validating a form answer against a schema property tree and reading the outcome
 * afterwards.
 */
package com.callevik.android.validators.form;

import androidx.annotation.NonNull;

import com.callevik.android.ValidationObject;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.ui.form.ParentFieldInterface;

/**
 * Validation methods for the form answers.
 *
 */

public interface IFormAnswerValidator {

    /**
     * Returns the validator itself, so getResult can be chained.
     */
    IFormAnswerValidator getValidationStatus(@NonNull ModelSchemaProperty
                                                     schemaProperty, @NonNull ParentFieldInterface
                                                     parentFieldInterface);

    ValidationObject getResult();
}
