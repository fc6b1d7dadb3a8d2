/*
 * Contract a comments screen fulfils for its presenter: the presenter reads the shown comment
 * list, pushes a DiffUtil result paired with the new list, redraws one row by index, updates the
 * unseen count and opens a user's profile.
 */
package com.callevik.android.ui.comments;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.DiffUtil;

import com.callevik.android.models.ModelComment;
import com.callevik.android.ui.base.IView;

import java.util.List;
import java.util.UUID;

public interface ICommentsView extends IView {

    List<ModelComment> getModelCommentList();

    void notifyDataUsingDiffUtil(Pair<DiffUtil.DiffResult, List<ModelComment>> pairDiffResult);

    void setUnSeenCommentCount(Long count);

    /**
     * Gives the row index of the comment with this id, for use with refreshListItemUsingPosition.
     */
    int getModelCommentIndex(UUID commentId);

    void refreshListItemUsingPosition(int index);

    void showUserProfileActivity(UUID userId);
}
