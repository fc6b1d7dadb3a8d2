/*
 * Holds the data for a group: name, type, owning company id, a description, and the ids of members
 * to add. Each field has a plain getter and setter, and none of them validates input.
 */
package com.callevik.android.dto;

import java.util.UUID;

public class DtoGroup {

    String name, type;
    UUID companyId;
    String about;
    /**
     * The array reference is stored as given, so later changes the caller makes to its elements
     * show through getMembersToBeAdded.
     */
    UUID[] membersToBeAdded;

    /**
     * The argument order differs from the field order: members come before about.
     */
    public DtoGroup(String name, String type, UUID companyId, UUID[] membersToBeAdded, String about) {
        this.name = name;
        this.type = type;
        this.companyId = companyId;
        this.about = about;
        this.membersToBeAdded = membersToBeAdded;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public UUID getCompanyId() {
        return companyId;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setCompanyId(UUID companyId) {
        this.companyId = companyId;
    }

    public UUID[] getMembersToBeAdded() {
        return membersToBeAdded;
    }

    public void setMembersToBeAdded(UUID[] membersToBeAdded) {
        this.membersToBeAdded = membersToBeAdded;
    }
}
