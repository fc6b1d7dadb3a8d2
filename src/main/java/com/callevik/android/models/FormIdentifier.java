package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

/**
 * Names a form by its group and form id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FormIdentifier implements Serializable {

    private UUID groupId;
    private UUID formId;

    public UUID getGroupId() {
        return groupId;
    }

    public UUID getFormId() {
        return formId;
    }

    /**
     * Two identifiers naming the same group and form are equal, so lists of them compare by
     * content.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        FormIdentifier that = (FormIdentifier) o;
        return Objects.equals(groupId, that.groupId) && Objects.equals(formId, that.formId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupId, formId);
    }
}
