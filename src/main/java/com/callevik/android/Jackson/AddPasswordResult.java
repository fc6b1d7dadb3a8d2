package com.callevik.android.Jackson;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.callevik.android.models.ModelUser;

/**
 * Payload of a login or a completed registration: the user and the auth token to store.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddPasswordResult {

    private ModelUser modelUser;

    private String token;

    public ModelUser getModelUser() {
        return modelUser;
    }

    public void setModelUser(ModelUser modelUser) {
        this.modelUser = modelUser;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
