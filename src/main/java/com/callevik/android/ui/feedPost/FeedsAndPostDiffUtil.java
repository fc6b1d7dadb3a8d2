package com.callevik.android.ui.feedPost;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.callevik.android.models.SPNewsFeedModel;
import com.callevik.android.utils.code.It;

import java.util.List;

/**
 * Matches feed items by post id. Contents count as unchanged only when both createdOn values are
 * equal and nonzero; no other field is compared.
 */
public class FeedsAndPostDiffUtil extends DiffUtil.Callback {

    private final List<SPNewsFeedModel> mOldFeedsAndPostList;
    private final List<SPNewsFeedModel> mNewFeedsAndPostList;

    public FeedsAndPostDiffUtil(List<SPNewsFeedModel> mOldFeedsAndPostList, List<SPNewsFeedModel> mNewFeedsAndPostList) {
        this.mOldFeedsAndPostList = mOldFeedsAndPostList;
        this.mNewFeedsAndPostList = mNewFeedsAndPostList;
    }

    @Override
    public int getOldListSize() {
        // Reports 0 instead of calling size() when the list check fails.
        return It.isNotEmptyList(mOldFeedsAndPostList) ? mOldFeedsAndPostList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return It.isNotEmptyList(mNewFeedsAndPostList) ? mNewFeedsAndPostList.size() : 0;
    }

    /**
     * A row without a post id matches nothing, so DiffUtil reports it as removed and re-inserted,
     * never as moved or changed.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

        //check if both the ids are not empty
        if (It.isNull(mOldFeedsAndPostList.get(oldItemPosition).getPostId()) || It.isNull(mNewFeedsAndPostList.get(newItemPosition).getPostId())) {
            //a missing id means the items cannot be treated as the same
            return false;
        }

        //compare both ids
        return It.isSame(mOldFeedsAndPostList.get(oldItemPosition).getPostId(), mNewFeedsAndPostList.get(newItemPosition).getPostId());
    }

    /**
     * Any other field may differ and still count as unchanged. A null or 0 createdOn on either
     * side always forces a rebind.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        //check if both the created on are not empty
        if ((mOldFeedsAndPostList.get(oldItemPosition).getCreatedOn() == null || mOldFeedsAndPostList.get(oldItemPosition).getCreatedOn() == 0)
                || (mNewFeedsAndPostList.get(newItemPosition).getCreatedOn() == null || mNewFeedsAndPostList.get(newItemPosition).getCreatedOn() == 0)) {
            //a missing created on means the contents cannot be treated as the same
            return false;
        }

        //compare both when created on
        return It.isSame(mOldFeedsAndPostList.get(oldItemPosition).getCreatedOn().longValue(), mNewFeedsAndPostList.get(newItemPosition).getCreatedOn().longValue());
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The base callback returns null, so every changed row gets a full rebind with no partial
        // payload.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
