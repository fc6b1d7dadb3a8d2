/*
 * Mutable holder that pairs a target string with three UUIDs for a form, a group and an answer.
 * Every field starts as null, and its getters and setters pass values through without any checks,
 * so callers must handle unset ids themselves.
 */
package com.callevik.android;

import java.util.UUID;

public class AlertResourceReference {

    private String target;
    private UUID formId;
    private UUID groupId;
    private UUID answerId;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public UUID getFormId() {
        return formId;
    }

    public void setFormId(UUID formId) {
        this.formId = formId;
    }

    public UUID getGroupId() {
        return groupId;
    }

    public void setGroupId(UUID groupId) {
        this.groupId = groupId;
    }

    public UUID getAnswerId() {
        return answerId;
    }

    public void setAnswerId(UUID answerId) {
        this.answerId = answerId;
    }
}
