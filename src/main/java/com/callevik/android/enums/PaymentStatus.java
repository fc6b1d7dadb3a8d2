package com.callevik.android.enums;

/**
 * Status of a payment entry as the server sends it; parsed with valueOf.
 */
public enum PaymentStatus {
    INITIALIZED,
    SUCCESS,
    FAILED,
    CANCELLED
}
