/*
 * Holds two public form schema constants, both set to empty strings.
 */
package com.callevik.android.types;

public class SSTFormSchema {

    public static final String STTFORM1 = "";
    public static final String STTFORM2 = "";
}
