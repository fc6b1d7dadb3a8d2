package com.callevik.android.enums;

/**
 * Multimedia type of a form field; the schema holds the lower-cased name.
 */
public enum MultiMediaType {
    IMAGE
}
