/*
 * A plain mutable holder with no JSON or database mapping, and every filter starts null. Getters
 * and setters hand the same list and map objects in and out, not copies, so changing a list
 * obtained here changes this search.
 */
package com.callevik.android.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * Filters of a local form-answer search: the group (or user) the answers belong to, words of the
 * text, creators, form ids, statuses, priorities and per-field search operations. Unset filters
 * are left out.
 */
public class FormAnswerSearchPojo {

    private String groupId;
    private String userId;
    private String text;
    private ArrayList<UUID> members;
    private ArrayList<String> formIds;
    private ArrayList<String> statuses;
    private ArrayList<String> priorities;
    /**
     * One operation per key: putting a second operation under a key already present replaces the
     * first.
     */
    private HashMap<String, SearchOperationPojo> searchQueries;

    public FormAnswerSearchPojo() {
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The whole search text is kept as one string; nothing in this class splits it into words.
     */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ArrayList<UUID> getMembers() {
        return members;
    }

    public ArrayList<String> getFormIds() {
        return formIds;
    }

    public void setFormIds(ArrayList<String> formIds) {
        this.formIds = formIds;
    }

    public ArrayList<String> getStatuses() {
        return statuses;
    }

    public void setStatuses(ArrayList<String> statuses) {
        this.statuses = statuses;
    }

    public ArrayList<String> getPriorities() {
        return priorities;
    }

    public void setPriorities(ArrayList<String> priorities) {
        this.priorities = priorities;
    }

    public HashMap<String, SearchOperationPojo> getSearchQueries() {
        return searchQueries;
    }

    public void setSearchQueries(HashMap<String, SearchOperationPojo> searchQueries) {
        this.searchQueries = searchQueries;
    }
}
