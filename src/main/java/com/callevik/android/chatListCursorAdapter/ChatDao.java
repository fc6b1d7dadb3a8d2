package com.callevik.android.chatListCursorAdapter;

import com.callevik.android.Events.DeleteChatEvent;
import com.callevik.android.models.ModelChat;
import com.callevik.android.ui.chat.eventbus.ChatEventBus;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.UUID;

/**
 * DAO of the chat table.
 */
public class ChatDao extends AndroidBaseDaoImpl<ModelChat, UUID> {

    public ChatDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ModelChat.class);
    }

    /**
     * Deletes the chat row and posts a DeleteChatEvent so that the chat list drops its item.
     */
    public void deleteChatWithRefreshListItem(ModelChat modelChat) throws SQLException {
        delete(modelChat);
        ChatEventBus.getInstance().post(new DeleteChatEvent(modelChat));
    }
}
