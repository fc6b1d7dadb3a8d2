/*
 * Null-aware equality: two nulls are equal, exactly one null is unequal, otherwise the result is
 * obj1.equals(obj2).
 */
package com.callevik.android.utils.form;

public class FormFieldUtility {

    private FormFieldUtility() {
    }

    public static boolean isSameValue(Object obj1, Object obj2) {
        if (obj1 == null && obj2 != null) {
            return false;
        }
        if (obj2 == null && obj1 != null) {
            return false;
        }
        if (obj2 == null && obj1 == null) {
            return true;
        }
        if (obj1.equals(obj2)) {
            return true;
        }
        return false;
    }

}
