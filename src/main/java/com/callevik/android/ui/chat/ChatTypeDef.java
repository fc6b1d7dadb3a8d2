/*
 * Restricts String values annotated with ChatTypeDef to the fourteen constants below, each equal
 * to its own name. Lint does the check at build time, since the annotation is kept only in source.
 */
package com.callevik.android.ui.chat;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A new type must be added both as a constant and to this list, or lint rejects it at annotated
 * sites.
 */
@StringDef({ChatTypeDef.TEXT,
        ChatTypeDef.IMAGE,
        ChatTypeDef.VIDEO,
        ChatTypeDef.AUDIO,
        ChatTypeDef.FILE,
        ChatTypeDef.LOCATION,
        ChatTypeDef.POLL,
        ChatTypeDef.LOADER,
        ChatTypeDef.NOT_SYNCED_CHAT,
        ChatTypeDef.FORM,
        ChatTypeDef.PAYMENT,
        ChatTypeDef.CONTACT,
        ChatTypeDef.NOTIFICATION,
        ChatTypeDef.ABOUT_GROUP})
@Retention(RetentionPolicy.SOURCE)
public @interface ChatTypeDef {
    String TEXT = "TEXT";
    String IMAGE = "IMAGE";
    String VIDEO = "VIDEO";
    String AUDIO = "AUDIO";
    String FILE = "FILE";
    String LOCATION = "LOCATION";
    String POLL = "POLL";
    String LOADER = "LOADER";
    String NOT_SYNCED_CHAT = "NOT_SYNCED_CHAT";
    String FORM = "FORM";
    String PAYMENT = "PAYMENT";
    String CONTACT = "CONTACT";
    String NOTIFICATION = "NOTIFICATION";
    String ABOUT_GROUP = "ABOUT_GROUP";

}
