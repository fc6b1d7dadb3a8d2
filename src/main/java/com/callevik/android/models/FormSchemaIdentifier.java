/*
 * Pairs a group UUID with a form schema UUID so the two travel together. The no-argument
 * constructor leaves both null, and the setters fill them in later. It is Serializable with a
 * fixed serialVersionUID.
 */
package com.callevik.android.models;

import java.io.Serializable;
import java.util.UUID;

public class FormSchemaIdentifier implements Serializable {
    private static final long serialVersionUID = 7854753232064613713L;

    private UUID groupId;
    private UUID formSchemaId;


    public FormSchemaIdentifier() {
    }

    public FormSchemaIdentifier(UUID groupId, UUID formSchemaId) {

        this.groupId = groupId;
        this.formSchemaId = formSchemaId;
    }

    public UUID getGroupId() {
        return groupId;
    }

    public void setGroupId(UUID groupId) {
        this.groupId = groupId;
    }

    public UUID getFormSchemaId() {
        return formSchemaId;
    }

    public void setFormSchemaId(UUID formSchemaId) {
        this.formSchemaId = formSchemaId;
    }

}
