/*
 * Declares an empty public class with no fields or methods.
 */
package com.callevik.android;

public class DataBindingInfo {
}
