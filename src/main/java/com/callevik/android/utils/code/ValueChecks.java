/*
 * Returns whatever It.isSame gives for the two strings, unchanged.
 */
package com.callevik.android.utils.code;

public class ValueChecks {

    public static boolean isSame(String first, String second) {
        return It.isSame(first, second);
    }
}
