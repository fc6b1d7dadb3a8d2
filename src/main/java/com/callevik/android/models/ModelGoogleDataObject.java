package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Body of the Google sign-in request: the Google ID token.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelGoogleDataObject implements Serializable {

    @JsonProperty
    private String googleAuthToken;

    public void setGoogleAuthToken(String googleAuthToken) {
        this.googleAuthToken = googleAuthToken;
    }
}
