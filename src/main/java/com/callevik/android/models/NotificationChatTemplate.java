/*
 * A chat notification text template with its token list; getTokens returns the stored list, which
 * is null until filled.
 */
package com.callevik.android.models;

import java.io.Serializable;
import java.util.List;

public class NotificationChatTemplate implements Serializable {
    private String textTemplate;
    private List<NotificationToken> tokens;

    public void setTextTemplate(String textTemplate) {
        this.textTemplate = textTemplate;
    }

    public String getTextTemplate() {
        return textTemplate;
    }

    public List<NotificationToken> getTokens() {
        return tokens;
    }
}
