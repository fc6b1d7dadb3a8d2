/*
 * Compares an old and a new list of ModelAlert rows for RecyclerView's DiffUtil. Two rows are the
 * same item when their alert ids match, and a matched row counts as unchanged when its status
 * matches. Both lists are held as passed in, so the caller must not change them while a diff runs.
 */
package com.callevik.android;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.callevik.android.models.ModelAlert;
import com.callevik.android.utils.code.It;

import java.util.List;

public class AlertDiffUtil extends DiffUtil.Callback {

    private final List<ModelAlert> mOldModelAlertList;
    private final List<ModelAlert> mNewModelAlertList;

    public AlertDiffUtil(List<ModelAlert> mOldModelAlertList,
                         List<ModelAlert> mNewModelAlertList) {
        this.mOldModelAlertList = mOldModelAlertList;
        this.mNewModelAlertList = mNewModelAlertList;
    }

    @Override
    public int getOldListSize() {
        // Reports 0 unless It.isNotEmptyList accepts the list, so DiffUtil then asks for no
        // positions from that side.
        return It.isNotEmptyList(mOldModelAlertList) ?
                mOldModelAlertList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return It.isNotEmptyList(mNewModelAlertList) ?
                mNewModelAlertList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Returns true only when both alert ids pass the It.isNull check and It.isSame accepts the
        // pair. Any other case returns false, and DiffUtil then treats the two rows as a removal
        // plus an insertion.
        if (!It.isNull(mOldModelAlertList.get(oldItemPosition).getAlertId()) &&
                !It.isNull(mNewModelAlertList.get(newItemPosition).getAlertId())) {
            return It.isSame(
                    mOldModelAlertList.get(oldItemPosition).getAlertId(),
                    mNewModelAlertList.get(newItemPosition).getAlertId());
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Only the status decides whether a matched row needs rebinding. If either status fails
        // the It.isEmpty check, the result is false and the row is redrawn.
        if (!It.isEmpty(mOldModelAlertList.get(oldItemPosition).getStatus()) &&
                !It.isEmpty(mNewModelAlertList.get(newItemPosition).getStatus())) {
            return It.isSame(
                    mOldModelAlertList.get(oldItemPosition).getStatus(),
                    mNewModelAlertList.get(newItemPosition).getStatus());

        }
        return false;
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Keeps DiffUtil.Callback's default payload, so each changed row gets a full rebind.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
