package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A group member as a form answer holds it: user id (as text), name and phone. Two are equal when
 * all three match; toString gives the name shown in pick lists.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupMembersIdentifierPojo implements Serializable {

    private String id;
    private String name;
    @JsonProperty
    private String phone;

    public GroupMembersIdentifierPojo() {
    }

    public GroupMembersIdentifierPojo(String id, String name, String phone) {
        this.id = id;
        this.name = name;
        this.phone = phone;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GroupMembersIdentifierPojo that = (GroupMembersIdentifierPojo) o;
        return (id != null ? id.equals(that.id) : that.id == null)
                && (name != null ? name.equals(that.name) : that.name == null)
                && (phone != null ? phone.equals(that.phone) : that.phone == null);
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return name;
    }
}
