/*
 * String constants naming the states a form can be in; SOURCE retention discards the annotation
 * itself after compilation.
 */
package com.callevik.android.ui.form;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FormStates {
    String DRAFT = "DRAFT";
    String QUEUED = "QUEUED";
    String SENT = "SENT";
    String SUBMISSION_FAILED = "SUBMISSION_FAILED";
}
