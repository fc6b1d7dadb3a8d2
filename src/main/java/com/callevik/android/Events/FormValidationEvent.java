package com.callevik.android.Events;

import com.callevik.android.ValidationObject;

/**
 * Event pairing a ValidationObject with the composite key of a field. Both final fields are set
 * once by the constructor and exposed only through getters.
 */
public class FormValidationEvent {

    private final ValidationObject validationObject;
    private final String fieldCompositeKey;

    public FormValidationEvent(ValidationObject validationObject, String fieldCompositeKey) {
        this.validationObject = validationObject;
        this.fieldCompositeKey = fieldCompositeKey;
    }

    public ValidationObject getValidationObject() {
        return validationObject;
    }

    public String getFieldCompositeKey() {
        return fieldCompositeKey;
    }
}
