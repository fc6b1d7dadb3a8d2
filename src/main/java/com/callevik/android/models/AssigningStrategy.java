/*
 * Serializable description of how assignees are chosen: an assignee type string, a list of
 * assignee UUIDs and a role.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Jackson skips JSON properties this class has no setter for instead of failing on them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AssigningStrategy implements Serializable {
    private static final long serialVersionUID = 2981276415675608412L;

    private String assigneeType;
    private ArrayList<UUID> assignees;
    private String role;

    public AssigningStrategy() {
    }

    public String getAssigneeType() {
        return this.assigneeType;
    }

    public void setAssigneeType(String value) {
        this.assigneeType = value;
    }

    public ArrayList<UUID> getAssignees() {
        return this.assignees;
    }

    /**
     * Stores the given list itself, so later changes by the caller show through getAssignees.
     */
    public void setAssignees(ArrayList<UUID> value) {
        this.assignees = value;
    }

    public String getRole() {
        return this.role;
    }

    public void setRole(String value) {
        this.role = value;
    }
}
