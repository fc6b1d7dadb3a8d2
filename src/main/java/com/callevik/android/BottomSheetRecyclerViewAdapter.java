/*
 * Empty class: it declares no fields, constructors or methods.
 */
package com.callevik.android;

public class BottomSheetRecyclerViewAdapter {
}
