/*
 * A plain ListView for chat rows, adding only the constructor used when inflating from layout XML.
 */
package com.callevik.android.chatListCursorAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List view of chat rows.
 */
public class ChatListView extends ListView {

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
