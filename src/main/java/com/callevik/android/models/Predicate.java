package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A rule of a form field: a JavaScript condition, the action to apply when it holds and that
 * action's settings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Predicate implements Serializable {

    private String condition;
    private String action;
    private HashMap<String, Object> actionConfig;

    public String getCondition() {
        return condition;
    }

    public String getAction() {
        return action;
    }

    public HashMap<String, Object> getActionConfig() {
        return actionConfig;
    }
}
