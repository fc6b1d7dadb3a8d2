package com.callevik.android.Jackson;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Payload of the resend-OTP call; the screen keeps it but reads no field.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResendOTPResult {
}
