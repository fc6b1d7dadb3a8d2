package com.callevik.android;

/**
 * Pairs a validity flag with a status message.
 */
public class ValidationObject {

    /**
     * Boxed, so it is null after the no-argument constructor.
     */
    Boolean isValid;
    String validationStatus;

    public ValidationObject() {}

    public ValidationObject(boolean isValid, String validationStatus) {
        this.isValid = isValid;
        this.validationStatus = validationStatus;
    }

    /**
     * @return Will return true if object is valid
     */
    public Boolean getValid() {
        return isValid;
    }

    /**
     * To set whether the validation object is valid
     * @param valid
     */
    public void setValid(Boolean valid) {
        isValid = valid;
    }

    /**
     * @return Will return validation status
     */
    public String getValidationStatus() {
        return validationStatus;
    }

    /**
     * To set the validation status of the validation object
     * @param validationStatus
     */
    public void setValidationStatus(String validationStatus) {
        this.validationStatus = validationStatus;
    }

    /**
     * @return A clone of the current object
     */
    public ValidationObject getClone(){
        // Requires isValid to be set. A null value cannot be unboxed into the constructor's
        // boolean parameter.
        return new ValidationObject(getValid(), getValidationStatus());
    }
}
