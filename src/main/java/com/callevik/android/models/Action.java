package com.callevik.android.models;

import com.callevik.android.pojo.FormReportConfiguration;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * An action button of a form answer. Workflow actions come from the server (ASSIGN,
 * MODIFY_STATUS, TASK, REPORT, ...); the edit, update and discard buttons are made here for the
 * logged-in user. fields maps the field paths the action edits to their access settings;
 * editFullForm opens the whole form. ttl is an expiry in epoch milliseconds, 0 for none.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Action implements Serializable {

    public static final String ACTION_TYPE_EDIT = "EDIT";
    public static final String ACTION_TYPE_UPDATE = "UPDATE";
    public static final String ACTION_TYPE_DISCARD = "DISCARD";

    private String actionType;
    private String actionText;
    private Object value;
    private String color;
    private boolean remark;
    private boolean editFullForm;
    private HashMap<String, Object> fields;
    private ArrayList<Object> assigneeList;
    private ArrayList<UUID> userIds;
    private ArrayList<String> visibility;
    private long ttl;
    private FormReportConfiguration formReportConfiguration;

    public Action() {
    }

    private static Action getLocalActionButton(String actionType, String actionText, boolean editFullForm, UUID userId) {
        Action action = new Action();
        action.actionType = actionType;
        action.actionText = actionText;
        action.editFullForm = editFullForm;
        action.userIds = new ArrayList<>();
        action.userIds.add(userId);
        return action;
    }

    /**
     * Opens the whole answer for editing; shown to the given user only.
     */
    public static Action getEditActionButton(UUID userId) {
        return getLocalActionButton(ACTION_TYPE_EDIT, "Edit", true, userId);
    }

    /**
     * Opens the whole answer of an updatable form for updating; shown to the given user only.
     */
    public static Action getUpdateActionButton(UUID userId) {
        return getLocalActionButton(ACTION_TYPE_UPDATE, "Update", true, userId);
    }

    public static Action getDiscardActionButton(UUID userId) {
        return getLocalActionButton(ACTION_TYPE_DISCARD, "Discard", false, userId);
    }

    /**
     * True for an action that goes through the server workflow, false for none and for the edit,
     * update and discard buttons made here.
     */
    public static boolean isWorkFlowAction(Action action) {
        if (action == null || action.getActionType() == null)
            return false;
        return !action.getActionType().equals(ACTION_TYPE_EDIT)
                && !action.getActionType().equals(ACTION_TYPE_UPDATE)
                && !action.getActionType().equals(ACTION_TYPE_DISCARD);
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionText() {
        return actionText;
    }

    public Object getValue() {
        return value;
    }

    public String getColor() {
        return color;
    }

    public boolean getRemark() {
        return remark;
    }

    public boolean isEditFullForm() {
        return editFullForm;
    }

    public HashMap<String, Object> getFields() {
        return fields;
    }

    public ArrayList<Object> getAssigneeList() {
        return assigneeList;
    }

    public ArrayList<UUID> getUserIds() {
        return userIds;
    }

    public ArrayList<String> getVisibility() {
        return visibility;
    }

    public long getTTL() {
        return ttl;
    }

    public FormReportConfiguration getFormReportConfiguration() {
        return formReportConfiguration;
    }
}
