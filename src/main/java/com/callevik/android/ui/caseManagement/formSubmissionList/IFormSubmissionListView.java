/*
 * The view contract the presenter calls: the search filter, the current list to diff against, and
 * display of results, progress and errors.
 */
package com.callevik.android.ui.caseManagement.formSubmissionList;

import androidx.recyclerview.widget.DiffUtil;

import com.callevik.android.FilterObject;
import com.callevik.android.models.ModelChat;
import com.callevik.android.ui.base.IView;

import java.util.List;

public interface IFormSubmissionListView extends IView{
    FilterObject filterObject();
    void showResults(List<ModelChat> chats, DiffUtil.DiffResult diffResult);
    void showProgress();

    void hideProgress();

    void showError(Throwable throwable);

    /**
     * Used as the old side of each diff, so it must return the list the adapter is showing at that
     * moment.
     */
    List<ModelChat> getCurrentChatList();

    void notifyDataUsingDiffUtil(DiffUtil.DiffResult diffResult);
}
