/*
 * Keeps an owned list of items for a RecyclerView adapter and pairs each edit to it with the
 * matching notify call, leaving view creation and binding to subclasses. All edits go through the
 * single mObjectList instance, and index checks turn out-of-range edits into silent no-ops.
 */
package com.callevik.android.widgets;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.utils.code.It;

import java.util.ArrayList;
import java.util.List;

public abstract class SPAdapter<OBJ> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Final and only ever cleared or edited in place, so getObjectList always hands out this same
     * live instance; editing it directly skips the notify calls.
     */
    private final List<OBJ> mObjectList = new ArrayList<>();


    @Override
    public int getItemCount() {
        return It.isNotEmptyList(getObjectList()) ? getObjectList().size() : 0;
    }

    /**
     * Copies the elements into the owned list, so later changes to the caller's list are not seen,
     * then redraws every row.
     */
    public void refreshList(List<OBJ> objectList) {
        getObjectList().clear();
        getObjectList().addAll(objectList);
        notifyDataSetChanged();
    }

    /**
     * diffResult must have been computed from the old contents to objectList, because its updates
     * are dispatched only after the swap.
     */
    public void refreshList(List<OBJ> objectList, DiffUtil.DiffResult diffResult) {
        getObjectList().clear();
        getObjectList().addAll(objectList);
        diffResult.dispatchUpdatesTo(this);
    }

    public void refreshItemAt(int position, OBJ object) {
        if (isValidIndex(position)) {
            getObjectList().set(position, object);
            notifyItemChanged(position, object);
        }
    }

    /**
     * Position may equal size to append: with 3 items, positions 0 to 3 are accepted.
     */
    public void addItemAt(int position, OBJ object) {
        if (position >= 0 && position <= getObjectList().size()) {
            getObjectList().add(position, object);
            notifyItemInserted(position);
        }
    }

    public void removeItemAt(int position, OBJ object) {
        if (isValidIndex(position)) {
            getObjectList().remove(position);
            notifyItemRemoved(position);
        }
    }

    public void removeItemAt(int position) {
        if (isValidIndex(position)) {
            getObjectList().remove(position);
            notifyItemRemoved(position);
        }
    }

    public boolean isValidIndex(int index) {
        return It.isNotEmptyList(getObjectList()) &&
                index >= 0 && index < getObjectList().size();
    }

    public List<OBJ> getObjectList() {
        return mObjectList;
    }

}
