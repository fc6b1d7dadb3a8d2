package com.callevik.android.enums;

/**
 * Audience of a tracker, compared by name with the tracker's target role.
 */
public enum AccessRoleType {
    ALL,
    ADMIN,
    USER
}
