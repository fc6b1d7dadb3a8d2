/*
 * A read-only Jackson target with no setters: Jackson fills the private fields through the
 * properties their getters name, and skips unknown properties.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.UUID;

/**
 * A company as the company search returns it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelCompany implements Serializable {

    private UUID companyId;
    private String name;

    public UUID getCompanyId() {
        return companyId;
    }

    public String getName() {
        return name;
    }
}
