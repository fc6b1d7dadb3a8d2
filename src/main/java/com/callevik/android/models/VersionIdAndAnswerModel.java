package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A saved draft version of a form answer: its version id, the title shown in the version pick
 * list (toString), the answer and, for a draft of an action, that action's text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionIdAndAnswerModel implements Serializable {

    private String versionId;
    @JsonProperty
    private String title;
    private HashMap<String, Object> answer;
    private String actionText;

    public VersionIdAndAnswerModel() {
    }

    public VersionIdAndAnswerModel(String versionId, String title, HashMap<String, Object> answer) {
        this.versionId = versionId;
        this.title = title;
        this.answer = answer;
    }

    public String getVersionId() {
        return versionId;
    }

    public HashMap<String, Object> getAnswer() {
        return answer;
    }

    public void setAnswer(HashMap<String, Object> answer) {
        this.answer = answer;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    @Override
    public String toString() {
        return title;
    }
}
