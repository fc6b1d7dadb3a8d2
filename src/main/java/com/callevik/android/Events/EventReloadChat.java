package com.callevik.android.Events;

import java.util.UUID;

/**
 * Event with a reload flag plus an optional role-changed flag, a type string and a group UUID. The
 * constructors set only the reload flag and, in the second form, the group; everything else needs
 * setters.
 */
public class EventReloadChat {

    boolean isReloadChat;
    /**
     * No constructor sets this flag, so it stays false until setRoleChanged is called.
     */
    boolean isRoleChanged;
    String type;
    UUID groupId;


    /**
     * This constructor leaves groupId and type null.
     */
    public EventReloadChat(boolean isReloadChat) {


        this.isReloadChat = isReloadChat;
    }

    public EventReloadChat(boolean isReloadChat, UUID groupId) {
        this.isReloadChat = isReloadChat;
        this.groupId = groupId;
    }

    public boolean isReloadChat() {
        return isReloadChat;
    }

    public void setReloadChat(boolean reloadChat) {
        isReloadChat = reloadChat;
    }

    public boolean isRoleChanged() {
        return isRoleChanged;
    }

    public void setRoleChanged(boolean roleChanged) {
        isRoleChanged = roleChanged;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public UUID getGroupId() {
        return groupId;
    }

    public void setGroupId(UUID groupId) {
        this.groupId = groupId;
    }


}
