/*
 * A task status submission view contract. It mirrors the assigned task list's diff-based results,
 * its current list, adapter and StatusModel access, and its progress, error and no-internet calls,
 * and it adds createTaskDto, through which the view supplies a ModelTask.
 */
package com.callevik.android;

import androidx.recyclerview.widget.DiffUtil;

import com.callevik.android.dto.ModelTask;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.StatusModel;
import com.callevik.android.ui.base.IView;
import com.callevik.android.ui.chat.adapter.ChatListAdapter;

import java.util.List;

public interface ITaskStatusSubmissionView extends IView {


    void showResults(List<ModelChat> chatListNewResults, DiffUtil.DiffResult diffResult);

    void notifyDataUsingDiffUtil(List<ModelChat> chatListNewResults,
                                 DiffUtil.DiffResult diffResult);

    ModelTask createTaskDto();

    void showProgress();

    void hideProgress();

    void showError(Throwable t);

    List<ModelChat> getCurrentChatList();

    ChatListAdapter getChatListAdapter();

    StatusModel getStatusModel();

    void showToastNoInternetAvailable();
}
