package com.callevik.android.Events;

import com.callevik.android.models.ModelChat;

/**
 * Event carrying one ModelChat, given to the constructor and read or replaced through getModelChat
 * and setModelChat.
 */
public class NewServerChatEvent {

    ModelChat modelChat;

    public NewServerChatEvent(ModelChat modelChat) {
        this.modelChat = modelChat;
    }

    public ModelChat getModelChat() {
        return modelChat;
    }

    public void setModelChat(ModelChat modelChat) {
        this.modelChat = modelChat;
    }
}
