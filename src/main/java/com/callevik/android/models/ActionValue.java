/*
 * Jackson fills this object through its setters and writes it as JSON. It finds value and remark
 * through their getters.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Map;

/**
 * The performed action sent to the server: its type and value, the remark entered and the answer
 * it carries.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActionValue implements Serializable {

    /**
     * actionType and answer below have setters but no getters, so this annotation is what makes
     * Jackson write them. Without it both would be missing from the body sent.
     */
    @JsonProperty
    private String actionType;
    private Object value;
    private String remark;
    @JsonProperty
    private Map<String, Object> answer;

    public ActionValue() {
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAnswer(Map<String, Object> answer) {
        this.answer = answer;
    }
}
