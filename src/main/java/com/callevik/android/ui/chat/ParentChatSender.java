/*
 * Holds the id and name of a message's sender, filled by Jackson through the empty constructor and
 * setters. Unknown JSON fields are ignored, and it is Serializable like the chat that holds it.
 */
package com.callevik.android.ui.chat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ParentChatSender implements Serializable {

    private String userId;
    private String userName;

    public ParentChatSender() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
