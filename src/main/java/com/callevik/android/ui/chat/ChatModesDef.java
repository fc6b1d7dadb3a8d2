/*
 * Restricts String values annotated with ChatModesDef to CHAT, BROADCAST or TOPIC. With source
 * retention this is only a lint check and is not enforced at runtime.
 */
package com.callevik.android.ui.chat;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({ChatModesDef.CHAT, ChatModesDef.BROADCAST, ChatModesDef.TOPIC})
@Retention(RetentionPolicy.SOURCE)
public @interface ChatModesDef {
    String CHAT = "CHAT";
    String BROADCAST = "BROADCAST";
    String TOPIC = "TOPIC";
}
