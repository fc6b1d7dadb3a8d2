/*
 * Tells DiffUtil how two ModelChat lists differ, so a RecyclerView can animate only the changed
 * rows. Rows are the same item when both chat ids are set and It.isSame holds for them. A matching
 * row is rebound unless status, text, media upload status, comment count, unseen flag and server
 * timestamp all match.
 */
package com.callevik.android.ui.chat.diffcallback;

import androidx.recyclerview.widget.DiffUtil;

import com.callevik.android.models.ModelChat;
import com.callevik.android.utils.code.It;

import java.util.List;

public class ModelChatDiffCallBack extends DiffUtil.Callback {

    private final List<ModelChat> mOldModelChatList;
    private final List<ModelChat> mNewModelChatList;

    public ModelChatDiffCallBack(List<ModelChat> mOldModelChatList, List<ModelChat> mNewModelChatList) {
        this.mOldModelChatList = mOldModelChatList;
        this.mNewModelChatList = mNewModelChatList;
    }

    @Override
    public int getOldListSize() {
        // The size falls to 0 whenever It.isNotEmptyList is false for the list.
        return It.isNotEmptyList(mOldModelChatList) ? mOldModelChatList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return It.isNotEmptyList(mNewModelChatList) ? mNewModelChatList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        ModelChat oldChat = mOldModelChatList.get(oldItemPosition);
        ModelChat newChat = mNewModelChatList.get(newItemPosition);
        // A row without a chat id never matches, so DiffUtil treats it as removed and inserted.
        if (It.isNull(oldChat.getChatId()) || It.isNull(newChat.getChatId())) {
            return false;
        }
        return It.isSame(oldChat.getChatId(), newChat.getChatId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ModelChat oldChat = mOldModelChatList.get(oldItemPosition);
        ModelChat newChat = mNewModelChatList.get(newItemPosition);
        // The same instance in both lists counts as unchanged.
        if (oldChat == newChat) {
            return true;
        }
        return It.isSame(oldChat.getStatus(), newChat.getStatus())
                && It.isSame(oldChat.getText(), newChat.getText())
                && It.isSame(oldChat.getMediaUploadStatus(), newChat.getMediaUploadStatus())
                && oldChat.getCommentCount() == newChat.getCommentCount()
                && oldChat.isUnseen() == newChat.isUnseen()
                && oldChat.getServerTimestamp() != null
                && oldChat.getServerTimestamp().equals(newChat.getServerTimestamp());
    }
}
