/*
 * Defines the fixed set of parameter keys for analytics events, each tied to the string used as
 * its key in a parameter map. The Builder collects non-null String values under those keys.
 * build() returns the same HashMap<String, Object> type that AnalyticsEvent takes as params, which
 * FireBaseEvent turns into a Bundle of strings.
 */
package com.callevik.android.analytics.events;

import com.callevik.android.utils.code.It;

import java.util.HashMap;

/**
 * All event property keys should be here for code flexibility
 */
public enum EventProperty {

    ANSWER("Answer"),
    CURRENT("Current"),
    EMAIL("Email"),
    ERROR("Error"),
    FORM_ID("FormId"),
    FROM_USER_ID("FromUserId"),
    FROM_USER_NAME("FromUserName"),
    HASH_ID("Hash"),
    ID("ID"),
    MODE("Mode"),
    NAME("Name"),
    PHONE("Phone"),
    RETRY("Retry"),
    SOURCE("Source"),
    SUCCESS("Success"),
    TO_GROUP_ID("ToGroupId"),
    TO_GROUP_NAME("ToGroupName"),
    TO_USER_ID("ToUserId"),
    TO_USER_NAME("ToUserName"),
    TYPE("Type"),
    VALUE("Value"),
    VERSION("Version");

    private final String string;

    EventProperty(String string) {
        // Runs for each constant while the enum class initialises. If it throws, initialisation
        // fails with an ExceptionInInitializerError wrapping the IllegalStateException, and
        // EventProperty cannot be loaded at all.
        if (It.isEmpty(string)) {
            throw new IllegalStateException("EventProperty name not initialized!");
        }
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public static class Builder {
        /**
         * If the datas are invalid, builder does not put them in {@link #properties}
         */
        private HashMap<String, Object> properties = new HashMap<>();

        /**
         * Null values are skipped rather than stored, so an earlier value for the same key stays;
         * a second non-null call for a key overwrites the first. The returned flag is true for any
         * non-null data, and every setter below ignores it.
         */
        private <T> boolean put(EventProperty property,  T data) {
            if (validateData(property, data)) {
                properties.put(property.getString(), data);
            }
            return data != null;
        }

        /**
         * Every setter returns this for chaining. For example, new
         * Builder().id("7").name(null).formId("f1").build() yields {ID=7, FormId=f1}, with no Name
         * key.
         */
        public Builder id(String data) {
            put(ID, data);
            return this;
        }

        public Builder name(String data) {
            put(NAME, data);
            return this;
        }

        public Builder email(String data) {
            put(EMAIL, data);
            return this;
        }

        public Builder error(String data) {
            put(ERROR, data);
            return this;
        }

        public Builder type(String data) {
            put(TYPE, data);
            return this;
        }

        public Builder value(String data) {
            put(VALUE, data);
            return this;
        }

        public Builder fromUserId(String data) {
            put(FROM_USER_ID, data);
            return this;
        }

        public Builder toUserId(String data) {
            put(TO_USER_ID, data);
            return this;
        }

        public Builder fromUserName(String data) {
            put(FROM_USER_NAME, data);
            return this;
        }

        public Builder toUserName(String data) {
            put(TO_USER_NAME, data);
            return this;
        }

        public Builder toGroupId(String data) {
            put(TO_GROUP_ID, data);
            return this;
        }

        public Builder toGroupName(String data) {
            put(TO_GROUP_NAME, data);
            return this;
        }

        public Builder mode(String data) {
            put(MODE, data);
            return this;
        }

        public Builder hashId(String data) {
            put(HASH_ID, data);
            return this;
        }

        public Builder success(String data) {
            put(SUCCESS, data);
            return this;
        }

        public Builder retry(String data) {
            put(RETRY, data);
            return this;
        }

        public Builder answer(String data) {
            put(ANSWER, data);
            return this;
        }

        public Builder formId(String data) {
            put(FORM_ID, data);
            return this;
        }

        public Builder phone(String data) {
            put(PHONE, data);
            return this;
        }

        public Builder version(String data) {
            put(VERSION, data);
            return this;
        }

        /**
         * Returns the builder's own map, not a copy, so setters called after build() also change
         * the map already handed out.
         */
        public HashMap<String, Object> build() {
            return properties;
        }

        private static <T> boolean validateData(EventProperty property,  T data) {
            if (property == null || data == null) {
                return false;
            }
            return true;
        }
    }
}
