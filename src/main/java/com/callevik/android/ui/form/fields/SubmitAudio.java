/*
 * Declares an empty type with no fields, constructor logic or methods.
 */
package com.callevik.android.ui.form.fields;

public class SubmitAudio {
}
