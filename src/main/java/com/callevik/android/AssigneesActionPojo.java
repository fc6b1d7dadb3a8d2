/*
 * Holds a list of AssigneePojo entries together with one ActionValue, so that the pair can be
 * serialized and passed around as a single object.
 */
package com.callevik.android;

import com.callevik.android.models.ActionValue;
import com.callevik.android.models.AssigneePojo;

import java.io.Serializable;
import java.util.List;

public class AssigneesActionPojo implements Serializable {

    private List<AssigneePojo> assignees;
    private ActionValue actionValue;

    public List<AssigneePojo> getAssignees() {
        return assignees;
    }

    public void setAssignees(List<AssigneePojo> assignees) {
        this.assignees = assignees;
    }

    public ActionValue getActionValue() {
        return actionValue;
    }

    public void setActionValue(ActionValue actionValue) {
        this.actionValue = actionValue;
    }
}
