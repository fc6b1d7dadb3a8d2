// Stand-in for the app's server (not the app's code): one request as a StandInServer handler sees it.
package com.callevik.standin;

import com.sun.net.httpserver.Headers;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request: path parameters, query, JSON body, the caller (userId, set from the auth token),
 * and what the handler adds to the reply (message, headers).
 */
public class Call {

    public final String method;
    public final String path;
    public String userId;
    public String message = "Success";
    public final Map<String, String> responseHeaders = new LinkedHashMap<>();
    private final Map<String, String> params;
    private final Map<String, String> query;
    private final Object body;
    private final Headers headers;

    Call(String method, String path, Map<String, String> params, Map<String, String> query, Object body, Headers headers) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.query = query;
        this.body = body;
        this.headers = headers;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String query(String name) {
        return query.get(name);
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    public Object rawBody() {
        return body;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> body() {
        return body instanceof Map ? (Map<String, Object>) body : Collections.emptyMap();
    }

    @SuppressWarnings("unchecked")
    public List<Object> bodyList() {
        return body instanceof List ? (List<Object>) body : Collections.emptyList();
    }

    /** A body entry as text, or null when absent. */
    public String str(String key) {
        Object value = body().get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** A body entry that must be present and not blank. */
    public String required(String key) {
        String value = str(key);
        if (value == null || value.trim().isEmpty()) {
            throw ApiError.bad(key + " is required");
        }
        return value;
    }
}
