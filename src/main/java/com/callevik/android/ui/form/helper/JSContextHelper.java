/*
 * Declares an empty public class with no fields or methods.
 */
package com.callevik.android.ui.form.helper;

public class JSContextHelper {
}
