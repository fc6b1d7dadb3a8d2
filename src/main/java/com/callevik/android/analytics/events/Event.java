package com.callevik.android.analytics.events;

import com.callevik.android.analytics.provider.AnalyticsProvider;

/**
 * All Analytics events should be updated as fields in {@link Event}
 *
 * IMPORTANT:
 * DO NOT update/remove any of the fields
 */
public enum Event {

    /**
     * The short name alone is not unique: COMMENT_SEND and CHAT_SEND both use "send". Only
     * getFullName() adds the type prefix that separates them.
     */
    COMMENT_SEND(EventType.COMMENT, "send"),

    CHAT_BACK_TO_ALL_CHAT_CLICK(EventType.CHAT, "back_to_all_chat"),
    CHAT_BROADCAST_CLICK(EventType.CHAT, "broadcast_click"),
    CHAT_FILTER_OPEN(EventType.CHAT, "filter_open"),
    CHAT_FILTER_CLOSE(EventType.CHAT, "filter_close"),
    CHAT_NEW_CHAT_CLICK(EventType.CHAT, "new_chat_click"),
    CHAT_SEND(EventType.CHAT, "send"),
    CHAT_SEARCH_OPEN(EventType.CHAT, "search_open"),
    CHAT_SEARCH_CLOSE(EventType.CHAT, "search_close"),
    CHAT_SEARCH_ADVANCE_OPEN(EventType.CHAT, "search_advanced_open"),
    CHAT_SELECT_RECIPIENTS_CLICK(EventType.CHAT, "select_recipients_click"),
    CHAT_SWIPE(EventType.CHAT, "swipe"),

    FORM_DRAFT(EventType.FORM, "draft"),
    FORM_SUBMISSION(EventType.FORM, "submission"),

    GCM_REFRESH(EventType.GCM, "refresh"),

    GROUP_REFRESH_START(EventType.GROUP, "refresh_start"),
    GROUP_REFRESH_SUCCESS(EventType.GROUP, "refresh_success"),

    LOG_IN(EventType.LOGIN, "login"),

    NODE_OPEN(EventType.NODE, "open"),

    REPORT_LOAD_SUCCESSFULLY(EventType.REPORT, "load_successfully"),

    SCREEN_OPEN(EventType.SCREEN, "opened");

    public String name;
    public final EventType type;

    Event(EventType type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * The full name of the event cannot be changed.
     */
    public String getFullName() {
        // For example, CHAT with "search_open" gives "chat_search_open", and LOG_IN gives
        // "login_login".
        return type.name + "_" + name;
    }

    //decide whether this event should be tracked to a specific AnalyticsProvider
    public boolean trackEventToProvider(AnalyticsProvider provider) {
        // Every event goes to both providers. Only a provider that is neither constant gets false.
        if (provider == AnalyticsProvider.FABRIC_ANALYTICS) {
            return true;
        }
        if (provider == AnalyticsProvider.FIREBASE_ANALYTICS) {
            return true;
        }
        return false;
    }
}
