package com.callevik.android;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.UUID;

/**
 * One user of a company assignee master, keyed by userId and read back per companyMasterId.
 * selected is the pick state on the assignee screen and is not stored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "AssigneeList", daoClass = AssigneeDao.class)
public class AssigneeList implements Serializable {

    @DatabaseField(id = true)
    private UUID userId;
    @DatabaseField
    @JsonProperty
    private UUID companyMasterId;
    @DatabaseField
    private String name;
    private Boolean selected;

    public AssigneeList() {
    }

    public UUID getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
