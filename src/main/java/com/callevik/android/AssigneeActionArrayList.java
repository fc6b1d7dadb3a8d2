/*
 * Holds a public, mutable list of AssigneeList objects behind a getter and setter. The list stays
 * null until it is set.
 */
package com.callevik.android;

import java.util.ArrayList;

public class AssigneeActionArrayList {
    public ArrayList<AssigneeList> assigneeListObjectArrayList;

    public ArrayList<AssigneeList> getAssigneeListObjectArrayList() {
        return assigneeListObjectArrayList;
    }

    public void setAssigneeListObjectArrayList(ArrayList<AssigneeList> assigneeListObjectArrayList) {
        this.assigneeListObjectArrayList = assigneeListObjectArrayList;
    }
}
