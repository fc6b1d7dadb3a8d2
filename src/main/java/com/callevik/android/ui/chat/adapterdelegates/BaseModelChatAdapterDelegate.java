/*
 * Abstract base for chat list adapter delegates. It holds the ChatListAdapterInterface passed at
 * construction, which subclasses reach through getChatListAdapterInterface to call back into the
 * chat screen.
 */
package com.callevik.android.ui.chat.adapterdelegates;

import com.callevik.android.models.ModelChat;
import com.callevik.android.ui.chat.callbackinterface.ChatListAdapterInterface;
import com.callevik.android.widgets.adapterdelegate.AdapterDelegate;

import java.util.List;

public abstract class BaseModelChatAdapterDelegate<L> extends AdapterDelegate<List<ModelChat>> {

    private final ChatListAdapterInterface mChatListAdapterInterface;

    public BaseModelChatAdapterDelegate(final ChatListAdapterInterface chatListAdapter) {
        mChatListAdapterInterface = chatListAdapter;
    }

    protected ChatListAdapterInterface getChatListAdapterInterface() {
        return mChatListAdapterInterface;
    }
}
