package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The user's standing with a company: status (SENT_INVITE while not yet approved) and the
 * company's authType ("ldap" or "nonldap").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelCompanyStatus implements Serializable {

    private String status;
    private String authType;

    public String getStatus() {
        return status;
    }

    public String getAuthType() {
        return authType;
    }
}
