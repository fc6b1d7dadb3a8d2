/*
 * Pairs a chat id with the title of an action offered for a chat bubble, and supplies the standard
 * action titles as localized strings. Each constant below is read from the app's string resources
 * through the ApplicationFile singleton when the class is first loaded. That singleton's
 * application context must therefore exist before any code touches this class. The title doubles
 * as the object's text form through toString.
 */
package com.callevik.android.models;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;

import java.util.UUID;

public class ChatBubbleOption {
    /**
     * These titles are resolved once, during class initialization, in the language active at that
     * moment; a later locale change leaves them as they were. Because they are computed at
     * runtime, they are not compile-time constants and cannot serve as switch case labels.
     */
    public static final String DELETE = ApplicationFile.getInstance().getApplicationContext().getResources().getString(R.string.delete);
    public static final String VIEW_AS_PDF = ApplicationFile.getInstance().getApplicationContext().getResources().getString(R.string.view_as_pdf);
    public static final String COPY = ApplicationFile.getInstance().getApplicationContext().getResources().getString(R.string.copy);
    public static final String FORWARD = ApplicationFile.getInstance().getApplicationContext().getResources().getString(R.string.forward);
    public static final String CALL = ApplicationFile.getInstance().getApplicationContext().getResources().getString(R.string.call);
    public static final String ADD_PEOPLE = ApplicationFile.getInstance().getApplicationContext().getResources().getString(R.string.add_people);
    public static final String CHOOSE_PREVIEW_FIELDS = ApplicationFile.getInstance().getApplicationContext().getResources().getString(R.string.choose_preview_fields);
    public static final String RETRY = ApplicationFile.getInstance().getApplicationContext().getResources().getString(R.string.retry);
    public static final String ADD_LEDGER = ApplicationFile.getInstance().getApplicationContext().getResources().getString(R.string.add_to_ledger);
    public static final String EDIT = ApplicationFile.getInstance().getApplicationContext().getResources().getString(R.string.edit);
    public static final String CHAT = ApplicationFile.getInstance().getApplicationContext().getResources().getString(R.string.chat);
    public static final String REPLY = ApplicationFile.getInstance().getApplicationContext().getResources().getString(R.string.reply);
    public static final String COMMENT = ApplicationFile.getInstance().getApplicationContext().getResources().getString(R.string.comment);
    public static final String STOP = ApplicationFile.getInstance().getApplicationContext().getResources().getString(R.string.stop);
    public static final String SHOW_ALL_VOTES = ApplicationFile.getInstance().getApplicationContext().getResources().getString(R.string.show_all_votes);
    public static final String ENTITY_STATUS = ApplicationFile.getInstance().getApplicationContext().getResources().getString(R.string.chat_status);
    public static final String SHOW_ALL_RECIPIENTS = ApplicationFile.getInstance().getApplicationContext().getResources().getString(R.string.show_all_recipients);
    String optionTitle;
    UUID chatId;

    /**
     * Neither argument is checked; a null title is kept, and toString then returns null.
     */
    public ChatBubbleOption(UUID chatId, String optionTitle) {
        this.chatId = chatId;
        this.optionTitle = optionTitle;
    }

    public UUID getChatId() {
        return chatId;
    }

    public void setChatId(UUID chatId) {
        this.chatId = chatId;
    }

    public String getOptionTitle() {
        return optionTitle;
    }

    public void setOptionTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }

    /**
     * Returning the bare title lets anything that renders the object through toString, including
     * string concatenation, show the option by its label.
     */
    @Override
    public String toString() {
        return optionTitle;
    }
}
