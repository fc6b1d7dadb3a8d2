/*
 * Serializable data holder for one access rule: roles, user ids, an untyped answer, and mandatory,
 * read-only, visibility and append-only settings. It is filled by Jackson, which skips JSON
 * properties it has no member for.
 */
package com.callevik.android;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AccessMatrix implements Serializable{

	/**
	 * A fixed serial version keeps Java serialization of saved instances compatible across builds
	 * while it stays unchanged.
	 */
	private static final long serialVersionUID = -1512407519452019280L;
	private ArrayList<String> role;
    private ArrayList<UUID> userIds;
    /**
     * Declared as Object, so it can hold whatever value type Jackson produced for the answer.
     */
    private Object answer;
    private Boolean mandatory;
    private Boolean readOnly;
    private String visibility;
    private boolean appendOnly;

    public ArrayList<UUID> getUserIds() {
        return userIds;
    }

    public void setUserIds(ArrayList<UUID> userIds) {
        this.userIds = userIds;
    }

    public ArrayList getRole() {
        return role;
    }

    public void setRole(ArrayList role) {
        this.role = role;
    }

    public Object getAnswer() {
        return answer;
    }

    public void setAnswer(Object answer) {
        this.answer = answer;
    }

    /**
     * The boxed flags may be null when absent. isMandatory and isReadOnly turn null into false, so
     * neither getter returns null.
     */
    public Boolean isMandatory() {
        if (mandatory == null)
            return false;

        return mandatory;
    }

    public void setMandatory(Boolean mandatory) {
        this.mandatory = mandatory;
    }

    public Boolean isReadOnly() {
        if (readOnly == null)
            return false;

        return readOnly;
    }

    public void setReadOnly(Boolean readOnly) {
        this.readOnly = readOnly;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility){this.visibility=visibility;}

    public boolean isAppendOnly() {
        return appendOnly;
    }

    public void setAppend(boolean appendOnly) {this.appendOnly = appendOnly;}
}
