package com.callevik.android.models;

import java.io.Serializable;

/**
 * A company role a task can be assigned to.
 */
public class EmployeeRole implements Serializable {

    private String role;

    public EmployeeRole() {
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
