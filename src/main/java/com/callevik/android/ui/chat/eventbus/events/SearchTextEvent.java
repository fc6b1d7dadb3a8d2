/*
 * Carries a search request as an immutable value: the query text, whether search history should be
 * cleared, and a ChatSearchFilterModel, all fixed in the constructor. Getters expose the text and
 * the flag.
 */
package com.callevik.android.ui.chat.eventbus.events;

import com.callevik.android.ui.chat.searchfilter.model.ChatSearchFilterModel;

public class SearchTextEvent {

    private final String searchText;
    private final boolean clearSearchHistory;
    private final ChatSearchFilterModel chatSearchFilterModel;

    public SearchTextEvent(String searchText, boolean clearSearchHistory, ChatSearchFilterModel chatSearchFilterModel) {
        this.searchText = searchText;
        this.clearSearchHistory = clearSearchHistory;
        this.chatSearchFilterModel = chatSearchFilterModel;
    }

    public String getSearchText() {
        return searchText;
    }

    public boolean isClearSearchHistory() {
        return clearSearchHistory;
    }
}
