package com.callevik.android.enums;

/**
 * Layout of a form field, compared by name with the upper-cased layout of its schema property.
 */
public enum FieldLayoutType {
    RADIO
}
