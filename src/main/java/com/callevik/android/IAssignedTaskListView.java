/*
 * An assigned task list view contract. New results arrive together with a DiffUtil.DiffResult so
 * the adapter can apply only the changed rows. The view also exposes its current chat list,
 * adapter and StatusModel, plus progress, error and no-internet feedback.
 */
package com.callevik.android;

import androidx.recyclerview.widget.DiffUtil;

import com.callevik.android.models.ModelChat;
import com.callevik.android.models.StatusModel;
import com.callevik.android.ui.base.IView;
import com.callevik.android.ui.chat.adapter.ChatListAdapter;

import java.util.List;

public interface IAssignedTaskListView extends IView {


    void showResults(List<ModelChat> chatListNewResults,
                           DiffUtil.DiffResult diffResult);

    void notifyDataUsingDiffUtil(List<ModelChat> chatListNewResults, DiffUtil.DiffResult diffResult);

    List<ModelChat> getCurrentChatList();

    ChatListAdapter getChatListAdapter();


    StatusModel getStatusModel();

    void showProgress();

    void hideProgress();

    void showError(Throwable t);

    void showToastNoInternetAvailable();
}
