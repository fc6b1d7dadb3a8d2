package com.callevik.android.utils.code;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Class for checking value-based conditions.
 * This class helps to reduce negation operations and make the condition easily readable.
 */
public class It {

    /**
     * Hiding the constructor
     */
    private It() {
    }

    /***
     * This function checks both Strings are same or not (ignoring case)
     * @param str1 String 1
     * @param str2 String 2
     */
    //Checks both first string and second string are null.
    //If first string is null and second string is not null.
    //If first string is not null and second string is null.
    //Otherwise compares ignoring case.
    public static boolean isSame(@Nullable String str1, @Nullable String str2) {
        // Two nulls are the same, and null versus "" is not. Letter case is ignored, so "ab" and
        // "AB" match.
        if (isNull(str1) && isNull(str2)) {
            return true;
        } else if (isNull(str1) || isNull(str2)) {
            return false;
        } else if (str1.equalsIgnoreCase(str2)) {
            return true;
        }
        return false;
    }

    public static boolean isSame(@Nullable UUID uuid1, @Nullable UUID uuid2) {
        if (isNull(uuid1) && isNull(uuid2)) {
            return true;
        } else if (isNull(uuid1) || isNull(uuid2)) {
            return false;
        } else if (uuid1.equals(uuid2)) {
            return true;
        }
        return false;
    }

    /**
     * HashMap.equals compares entries regardless of insertion order. Two nulls are equal, but null
     * and an empty map are not.
     */
    public static boolean isSame(@Nullable HashMap map1, @Nullable HashMap map2) {
        if (isNull(map1) && isNull(map2)) {
            return true;
        } else if (isNull(map1) || isNull(map2)) {
            return false;
        } else if (map1.equals(map2)) {
            return true;
        }
        return false;
    }

    /**
     * Null and empty lists count as the same here, so null and an empty list give true. Non-empty
     * lists must hold equal items in the same order.
     */
    public static boolean isSame(@Nullable ArrayList arrayList1, @Nullable ArrayList arrayList2) {
        if (isEmptyList(arrayList1) && isEmptyList(arrayList2)) {
            return true;
        } else if (isEmptyList(arrayList1) || isEmptyList(arrayList2)) {
            return false;
        } else if (arrayList1.equals(arrayList2)) {
            return true;
        }
        return false;
    }
    
    public static Object getLastItem(@NonNull ArrayList arrayList) {
        // Throws IndexOutOfBoundsException on an empty list, so callers must check size first.
        return arrayList.get(arrayList.size() - 1);
    }
    
    public static Object getSecondLastItem(@NonNull ArrayList arrayList) {
        // Needs at least two items. With one item the index is -1 and the call throws.
        return arrayList.get(arrayList.size() - 2);
    }
    
    public static Object getLastItem(@NonNull List List) {
        return List.get(List.size() - 1);
    }

    /**
     * This function checks both Strings are different or not (ignoring case)
     * @param str1 String 1
     * @param str2 String 2
     */
    public static boolean isNotSame(@Nullable String str1, @Nullable String str2) {
        // Gives false for two nulls and true for null versus "".
        return isFalse(isSame(str1, str2));
    }

    /**
     * Double.equals compares bit patterns, so two NaN values match, but 0.0 and -0.0 do not.
     */
    public static boolean isSame(@Nullable Double d1, @Nullable Double d2) {
        if (isNull(d1) && isNotNull(d2)) {
            return false;
        } else if (isNotNull(d1) && isNull(d2)) {
            return false;
        } else if (isNull(d1) && isNull(d2)) {
            return true;
        } else if (d1.equals(d2)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Mirrors isSame(Double, Double), so NaN against NaN gives false here.
     */
    public static boolean isNotSame(@Nullable Double d1, @Nullable Double d2) {
        if (isNull(d1) && isNotNull(d2)) {
            return true;
        } else if (isNotNull(d1) && isNull(d2)) {
            return true;
        } else if (isNull(d1) && isNull(d2)) {
            return false;
        } else {
            return !d1.equals(d2);
        }
    }

    /**
     * This function checks whether the String is null or empty
     * @param str string
     * @return true if the string is null or empty
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * This function checks whether the given string is not an empty string
     * @param str string
     * @return true if the string is not null and not empty
     */
    public static boolean isNotEmpty(String str) {
        return str != null && !str.isEmpty();
    }

    /**
     * This function checks whether the list contains an item or not
     * @param arrayList list
     * @return true if the list is not null and the list size is not zero
     */
    public static boolean isNotEmptyList(List<?> arrayList) {
        return arrayList != null && !arrayList.isEmpty();
    }

    /**
     * This function checks whether the list contains an item or not
     * @param arrayList list
     * @return true if the list is null or an empty list
     */
    public static boolean isEmptyList(List<?> arrayList) {
        return !isNotEmptyList(arrayList);
    }

    /**
     * This function checks whether the map contains a key or not
     * @param map is a collection of key and value pair
     * @return true if the map is not null and the map keyset is not zero
     */
    public static boolean isNotEmptyMap(Map<?, ?> map) {
        // Any map with at least one key counts, even if every value is null.
        return map != null && map.keySet().size() > 0;
    }

    /**
     * This function checks whether the map is empty or not
     * @param map is a collection of key and value pair
     * @return true if the map is null or the map keyset is zero
     */
    public static boolean isEmptyMap(Map<?, ?> map) {
        return !isNotEmptyMap(map);
    }
    
    /**
     * This function checks whether a number is zero or not
     * @param number long number
     * @return true if the number is zero
     */
    public static boolean isZero(Long number) {
        // Auto-unboxing a null Long throws NullPointerException, while isNotZero(Long) returns
        // false for null.
        return number == 0;
    }

    public static boolean isNotZero(Long number) {
        return number != null && (number != 0);
    }

    /**
     * This function checks whether the value is false or True
     * @param value boolean
     * @return true if the given value is false
     */
    public static boolean isFalse(boolean value) {
        return !value;
    }

    /**
     * This function checks whether the object is not null
     * @param value Object
     * @return true if the given value is not null
     */
    public static boolean isNotNull(@Nullable Object value) {
        return value != null;
    }

    /**
     * This function checks whether the value is not equal or not
     * @param value1 int
     * @param value2 int
     * @return true if value1 is not equal to value2
     */
    public static boolean isNotSame(int value1, int value2) {
        return !(value1 == value2);
    }

    /**
     * This function checks whether the value is not equal or not
     * @param value1 long
     * @param value2 long
     * @return true if value1 is not equal to value2
     */
    public static boolean isNotSame(long value1, long value2) {
        return !(value1 == value2);
    }

    /**
     * This function checks whether the value is not zero or not
     * @param value double
     * @return true if value is not zero
     */
    public static boolean isNotZero(double value) {
        // -0.0 == 0 is true, so negative zero counts as zero, while NaN counts as not zero.
        return !(value == 0);
    }

    /**
     * This function checks whether the value is not zero or not
     * @param value float
     * @return true if value is not zero
     */
    public static boolean isNotZero(float value) {
        return !(value == 0);
    }

    /**
     * This function checks whether the value is not zero or not
     * @param value int
     * @return true if value is not zero
     */
    public static boolean isNotZero(int value) {
        return !(value == 0);
    }

    /**
     * This function checks whether the object is null or not
     * @param value Object
     * @return true if value is null
     */
    public static boolean isNull(@Nullable Object value) {
        return value == null;
    }

    /**
     * This function checks whether the value1 and value2 are same or not
     * @param value1 int
     * @param value2 int
     * @return true if value1 and value2 are same
     */
    public static boolean isSame(int value1, int value2) {
        return (value1 == value2);
    }

    /**
     * This function checks whether the value1 and value2 are same or not
     * @param value1 long
     * @param value2 long
     * @return true if value1 and value2 are same
     */
    @SuppressWarnings("all")
    public static boolean isSame(long value1, long value2) {
        return (value1 == value2);
    }

    /**
     * Returns false if either value is null, even both, unlike the isSame overloads that treat two
     * nulls as equal.
     */
    public static boolean isSameInteger(Integer integer1, Integer integer2) {
        if (integer1 == null || integer2 == null) {
            return false;
        }
        return (integer1.intValue() == integer2.intValue());
    }

    /**
     * This function checks whether the given value is true or False
     * @param value boolean
     * @return true if the given value is true,else false
     */
    public static boolean isTrue(boolean value) {
        if (value) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This function checks whether a number is zero or not
     * @param number double
     * @return true if the number is zero
     */
    public static boolean isZero(double number) {
        return number == 0;
    }

    /**
     * This function checks whether a number is zero or not
     * @param number int
     * @return true if the number is zero
     */
    public static boolean isZero(int number) {
        return number == 0;
    }

}
