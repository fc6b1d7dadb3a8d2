package com.callevik.android.tools;

import com.callevik.android.utils.code.It;

import java.util.Collections;
import java.util.List;

public class UtilitiesArray {

    public static boolean notBlank(List<?> list) {
        return It.isNotEmptyList(list);
    }

    public static boolean isBlank(List<?> list) {
        return It.isEmptyList(list);
    }

    /**
     * Removes every null element in place.
     */
    public static void removeNullEntries(List<?> list) {
        list.removeAll(Collections.singleton(null));
    }

    /**
     * An empty list for null, so a for-each over the result never throws.
     */
    public static <T> Iterable<T> emptyIfNull(Iterable<T> iterable) {
        return iterable == null ? Collections.<T>emptyList() : iterable;
    }
}
