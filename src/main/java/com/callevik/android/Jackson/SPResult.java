package com.callevik.android.Jackson;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Envelope of every API reply: status 0 means success (see RetrofitFactory.isValidResponse),
 * message is shown to the user, and response holds the untyped payload that callers convert
 * with the ObjectMapper.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SPResult {

    private int status;

    private String message;

    private Object response;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }
}
