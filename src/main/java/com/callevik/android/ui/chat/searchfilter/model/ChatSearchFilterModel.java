/*
 * Holds the filters for a chat search: message types, group members and an optional time range. It
 * is Serializable so it can be passed as a whole, and isEmpty reports whether no filter of any
 * kind is set.
 */
package com.callevik.android.ui.chat.searchfilter.model;

import com.callevik.android.models.GroupMembersIdentifierPojo;
import com.callevik.android.utils.code.It;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatSearchFilterModel implements Serializable {
    private final ArrayList<String> typeList;
    private final ArrayList<GroupMembersIdentifierPojo> groupMemberList;
    private final Long fromTimeStamp;
    private final Long toTimeStamp;

    /**
     * Starts with empty lists and null timestamps, where null marks an unset time bound.
     */
    public ChatSearchFilterModel() {
        this.typeList = new ArrayList<>();
        this.groupMemberList = new ArrayList<>();
        this.fromTimeStamp = null;
        this.toTimeStamp = null;
    }

    /**
     * The lists are stored by reference, so later changes made by the caller show through the
     * getters.
     */
    public ChatSearchFilterModel(ArrayList<String> typeList, ArrayList<GroupMembersIdentifierPojo> groupMemberList, Long fromTimeStamp, Long toTimeStamp) {
        this.typeList = typeList;
        this.groupMemberList = groupMemberList;
        this.fromTimeStamp = fromTimeStamp;
        this.toTimeStamp = toTimeStamp;
    }

    public ArrayList<String> getTypeList() {
        return typeList;
    }

    public ArrayList<GroupMembersIdentifierPojo> getGroupMemberList() {
        return groupMemberList;
    }

    /**
     * Returns fromTimeStamp, which may be null.
     */
    public Long getFormTimeStamp() {
        return fromTimeStamp;
    }

    public Long getToTimeStamp() {
        return toTimeStamp;
    }

    /**
     * True only when all four parts are unset, so a filter that sets only toTimeStamp is not
     * empty.
     */
    public boolean isEmpty() {
        return It.isEmptyList(this.typeList) && It.isEmptyList(this.groupMemberList) && It.isNull(this.fromTimeStamp) && It.isNull(this.toTimeStamp);
    }
}
