/*
 * Callback for removing the form field at a given list position.
 */
package com.callevik.android;

public interface DeleteFormFieldInterface {
    void deleteSelectedFormField(int position);
}
