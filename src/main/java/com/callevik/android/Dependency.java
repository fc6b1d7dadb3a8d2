/*
 * Holds the injected Jackson mapper in a static field, so static callers can reach it.
 */
package com.callevik.android;

import com.fasterxml.jackson.databind.ObjectMapper;

import javax.inject.Inject;

public class Dependency {
    private static ObjectMapper objectMapper;

    @Inject
    public Dependency(ObjectMapper objectMapper) {
        // The static field is written on every construction, and the last instance built wins;
        // until then getObjectMapper returns null.
        this.objectMapper = objectMapper;
    }

    public static ObjectMapper getObjectMapper() {
        return objectMapper;
    }
}
