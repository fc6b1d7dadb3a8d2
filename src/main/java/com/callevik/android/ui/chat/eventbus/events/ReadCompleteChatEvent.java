package com.callevik.android.ui.chat.eventbus.events;

// Posted once the unseen chats of the open chat screen have been marked as read.
public class ReadCompleteChatEvent {

    public ReadCompleteChatEvent() {}
}
