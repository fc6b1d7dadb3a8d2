/*
 * Tells RecyclerView's DiffUtil how an old and a new list of SelectedMember relate, so that a
 * calculated diff can be dispatched as separate insert, remove, move and change notifications.
 * Items count as the same when both entity ids are non-null and It.isSame matches them. Their
 * contents count as the same when both entity types are non-empty and match.
 */
package com.callevik.android.forwardMessage;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.callevik.android.utils.code.It;

import java.util.List;

/**
 * Calculate difference between old list and new list
 */
public class SelectedMemberDiffUtil extends DiffUtil.Callback {

    private final List<SelectedMember> mOldSelectedMemberList;
    private final List<SelectedMember> mNewSelectedMemberList;

    /**
     * Constructor
     *
     * @param mOldSelectedMemberList oldSelectedMemberList
     * @param mNewSelectedMemberList newSelectedMemberList
     */
    public SelectedMemberDiffUtil(List<SelectedMember> mOldSelectedMemberList, List<SelectedMember> mNewSelectedMemberList) {
        this.mOldSelectedMemberList = mOldSelectedMemberList;
        this.mNewSelectedMemberList = mNewSelectedMemberList;
    }

    @Override
    public int getOldListSize() {
        // A list that It.isNotEmptyList rejects counts as size zero, so DiffUtil never indexes
        // into it.
        return It.isNotEmptyList(mOldSelectedMemberList) ? mOldSelectedMemberList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return It.isNotEmptyList(mNewSelectedMemberList) ? mNewSelectedMemberList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // A null id on either side makes the pair differ, so a member without an id is never
        // matched and shows up as a removal plus an insertion.
        return !(It.isNull(mOldSelectedMemberList.get(oldItemPosition).getEntityId()) || It.isNull(mNewSelectedMemberList.get(newItemPosition).getEntityId())) && It.isSame(mOldSelectedMemberList.get(oldItemPosition).getEntityId(), mNewSelectedMemberList.get(newItemPosition).getEntityId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Only the entity type is compared, so a changed name or picture under the same type is
        // not reported as a content change.
        return !(It.isEmpty(mOldSelectedMemberList.get(oldItemPosition).getEntityType()) || It.isEmpty(mNewSelectedMemberList.get(newItemPosition).getEntityType())) && It.isSame(mOldSelectedMemberList.get(oldItemPosition).getEntityType(), mNewSelectedMemberList.get(newItemPosition).getEntityType());
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Delegates to DiffUtil.Callback, which returns null, so a changed row is rebound in full.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
