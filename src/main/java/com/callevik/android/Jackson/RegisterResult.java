package com.callevik.android.Jackson;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Payload of the create-user call that starts sign-up; the screen keeps it but reads no field.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegisterResult {
}
