/*
 * DiffUtil callback comparing an old and a new comment list. Comments are matched by comment id,
 * and a matched pair counts as unchanged only when both carry the same non-zero server timestamp.
 */
package com.callevik.android.ui.comments;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.callevik.android.models.ModelComment;
import com.callevik.android.utils.code.It;

import java.util.List;

public class CommentsDiffUtil extends DiffUtil.Callback {

    private final List<ModelComment> mOldCommentsList;
    private final List<ModelComment> mNewCommentsList;

    public CommentsDiffUtil(List<ModelComment> mOldCommentsList, List<ModelComment> mNewCommentsList) {
        this.mOldCommentsList = mOldCommentsList;
        this.mNewCommentsList = mNewCommentsList;
    }

    @Override
    public int getOldListSize() {
        // A null or empty list, as judged by It.isNotEmptyList, counts as size 0.
        return It.isNotEmptyList(mOldCommentsList) ? mOldCommentsList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return It.isNotEmptyList(mNewCommentsList) ? mNewCommentsList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // A missing id on either side means no match, so such comments are treated as removed and
        // inserted rather than kept.
        if (It.isNull(mOldCommentsList.get(oldItemPosition).getCommentId())
                || It.isNull(mNewCommentsList.get(newItemPosition).getCommentId())) {
            return false;
        }
        return It.isSame(
                mOldCommentsList.get(oldItemPosition).getCommentId(),
                mNewCommentsList.get(newItemPosition).getCommentId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // A comment with no server timestamp, or a timestamp of 0, always counts as changed and is
        // rebound. For example, old 0 versus new 0 is still a change, while two equal non-zero
        // stamps are the same.
        if ((mOldCommentsList.get(oldItemPosition).getServerTimeStamp() == null) || (mOldCommentsList.get(oldItemPosition).getServerTimeStamp() == 0)
                || (mNewCommentsList.get(newItemPosition).getServerTimeStamp() == null) || (mNewCommentsList.get(newItemPosition).getServerTimeStamp() == 0)) {
            return false;
        }
        return It.isSame(
                mOldCommentsList.get(oldItemPosition).getServerTimeStamp().longValue(),
                mNewCommentsList.get(newItemPosition).getServerTimeStamp().longValue());
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Delegates to the base callback, whose payload is null, so changed rows get a full
        // rebind.
        return super.getChangePayload(oldItemPosition,  newItemPosition);
    }

}//end of class
