package com.callevik.android.tools;

import java.util.Locale;

public class UtilitiesText {

    public boolean isEmailValid(String email) {
        return UtilitiesString.isEmailValid(email);
    }

    /**
     * Formats a number with format (e.g. "%.3f") and drops trailing zeros after the point, so 5
     * gives "5" and 2.50 gives "2.5". A value that is not a number is returned as its text.
     */
    public static String getPrettyNumber(Object value, String format) {
        double number;
        try {
            number = Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return value.toString();
        }
        String formatted = String.format(Locale.ENGLISH, format, number);
        if (formatted.contains(".")) {
            formatted = formatted.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return formatted;
    }
}
