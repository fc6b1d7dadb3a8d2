/*
 * A token with key, default value and type; only getters exist, so the fields stay null unless
 * filled.
 */
package com.callevik.android.models;

import java.io.Serializable;

public class NotificationToken implements Serializable {
    private String key;
    private String defaultValue;
    private String type;

    public String getKey() {
        return key;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getType() {
        return type;
    }
}
