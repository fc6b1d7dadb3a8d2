/*
 * Event carrying one ModelChat, fixed at construction by a final field and exposed only through a
 * getter.
 */
package com.callevik.android.Events;

import com.callevik.android.models.ModelChat;

public class DeleteChatEvent {

    private final ModelChat modelChat;

    public DeleteChatEvent(ModelChat modelChat) {
        this.modelChat = modelChat;
    }

    public ModelChat getModelChat() {
        return modelChat;
    }
}
