/*
 * Serializable holder for three UUIDs, for an answer, a group and a form schema, set through the
 * constructor or the setters.
 */
package com.callevik.android.models;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.UUID;

public class AnswerIdentifier implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 7594243752018773638L;

    private UUID formAnswerId;

    private UUID groupId;

    private UUID formSchemaId;

    public AnswerIdentifier() {
    }

    public AnswerIdentifier(UUID formAnswerId, UUID groupId, UUID formSchemaId) {
        this.formAnswerId = formAnswerId;
        this.groupId = groupId;
        this.formSchemaId = formSchemaId;
    }

    /**
     * Null when the no-argument constructor was used and no setter was called; the same holds for
     * the other two getters.
     */
    @Nullable
    public UUID getFormAnswerId() {
        return this.formAnswerId;
    }

    public void setFormAnswerId(UUID value) {
        this.formAnswerId = value;
    }

    @Nullable
    public UUID getGroupId() {
        return this.groupId;
    }

    public void setGroupId(UUID value) {
        this.groupId = value;
    }

    @Nullable
    public UUID getFormSchemaId() {
        return this.formSchemaId;
    }

    public void setFormSchemaId(UUID value) {
        this.formSchemaId = value;
    }
}
