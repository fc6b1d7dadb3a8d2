/*
 * Plain holder that pairs an assignee UUID with a mode and a display name.
 */
package com.callevik.android.models;

import java.util.UUID;

public class AssigneePojo {
    /**
     * Values meant for mode; the constructor and setter accept any string, so nothing checks that
     * mode is one of these.
     */
    public static final String MODE_FRIENDS = "FRIENDS";
    public static final String MODE_GROUP = "GROUP";
    public static final String MODE_COLLEAGUES = "COLLEAGUES";

    private UUID assignee;
    private String mode;
    private String name;

    public AssigneePojo() {}

    public AssigneePojo(UUID assignee, String mode, String name) {
        this.assignee = assignee;
        this.mode = mode;
        this.name = name;
    }

    public UUID getAssignee() {
        return assignee;
    }

    public void setAssignee(UUID assignee) {
        this.assignee = assignee;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
