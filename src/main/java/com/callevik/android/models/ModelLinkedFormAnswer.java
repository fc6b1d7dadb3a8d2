/*
 * Holds the three UUIDs that tie an answer to its form within a group, for Java serialization and
 * for Jackson binding with unknown JSON properties ignored. It has no behaviour beyond its
 * accessors.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelLinkedFormAnswer implements Serializable
{
    /**
     * Package-private fields with public accessors; the no-argument constructor leaves all three
     * null.
     */
    UUID groupId;
    UUID formId;
    UUID answerId;

    public ModelLinkedFormAnswer()
    {
    }

    public ModelLinkedFormAnswer(UUID groupId, UUID formId, UUID answerId)
    {
        this.groupId = groupId;
        this.formId = formId;
        this.answerId = answerId;
    }

    public UUID getGroupId()
    {
        return groupId;
    }

    public void setGroupId(UUID groupId)
    {
        this.groupId = groupId;
    }

    public UUID getFormId()
    {
        return formId;
    }

    public void setFormId(UUID formId)
    {
        this.formId = formId;
    }

    public UUID getAnswerId()
    {
        return answerId;
    }

    public void setAnswerId(UUID answerId)
    {
        this.answerId = answerId;
    }
}
