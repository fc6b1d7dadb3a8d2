package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * The logged-in user's profile in one company, keyed by companyId. status is APPROVED or
 * UNAPPROVED (or another server value). navigationNodes arrive with the login payload and are
 * stored in their own table, not in this row.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "CompanyUserProfile")
public class ModelCompanyUserProfile extends BaseModel implements Serializable {

    @DatabaseField(id = true)
    private UUID companyId;
    @DatabaseField
    private String companyName;
    @DatabaseField
    @JsonProperty
    private String subdomain;
    @DatabaseField
    private UUID userId;
    @DatabaseField
    private String name;
    @DatabaseField
    private String officialEmail;
    @DatabaseField
    private String designation;
    @DatabaseField
    private String role;
    @DatabaseField
    private String status;
    /**
     * Profile values keyed by user-profile key, read by profile-driven form fields.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private HashMap<String, Object> profile;
    private ArrayList<NavigationNode> navigationNodes;

    public ModelCompanyUserProfile() {
    }

    public UUID getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public UUID getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getOfficialEmail() {
        return officialEmail;
    }

    public String getDesignation() {
        return designation;
    }

    public String getRole() {
        return role;
    }

    public String getStatus() {
        return status;
    }

    public HashMap<String, Object> getProfile() {
        return profile;
    }

    public ArrayList<NavigationNode> getNavigationNodes() {
        return navigationNodes;
    }
}
