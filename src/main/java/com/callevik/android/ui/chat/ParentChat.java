/*
 * Holds one chat message as read from JSON by Jackson: the no-argument constructor and setters let
 * Jackson fill it, and JSON fields beyond these are ignored instead of failing. Being
 * Serializable, it can also go through Java serialization, which needs the MediaAnswer and
 * ParentChatSender it holds to be Serializable when not null.
 */
package com.callevik.android.ui.chat;

import com.callevik.android.models.MediaAnswer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ParentChat implements Serializable {

    private UUID chatId;
    private String type;
    private String text;
    private MediaAnswer mediaInfo;
    private ParentChatSender parentChatSender;

    public ParentChat() {
    }

    public UUID getChatId() {
        return chatId;
    }

    public void setChatId(UUID chatId) {
        this.chatId = chatId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public MediaAnswer getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(MediaAnswer mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public ParentChatSender getParentChatSender() {
        return parentChatSender;
    }

    public void setParentChatSender(ParentChatSender parentChatSender) {
        this.parentChatSender = parentChatSender;
    }
}
