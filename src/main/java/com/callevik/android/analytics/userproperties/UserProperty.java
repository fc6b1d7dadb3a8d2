/*
 * Wraps a string-to-string map, kept by reference without copying, and formats it as text.
 */
package com.callevik.android.analytics.userproperties;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class UserProperty {
    @NonNull
    private final HashMap<String, String> userProperty;

    public UserProperty(@NonNull HashMap<String, String> userProperty) {
        this.userProperty = userProperty;
    }

    @NonNull
    public HashMap<String, String> getUserProperty() {
        return userProperty;
    }

    @Override
    public String toString() {
        String returnString = "";
        if (userProperty != null) {
            for (Map.Entry<String, String> entry : userProperty.entrySet()) {
                // Each entry becomes "(key, value)," with a trailing comma, e.g. {a=1} gives "(a,
                // 1),"; order follows HashMap iteration and an empty map gives "".
                returnString += "(" + entry.getKey() + ", " + entry.getValue() + ")" + ",";
            }
        }
        return returnString;
    }

}
