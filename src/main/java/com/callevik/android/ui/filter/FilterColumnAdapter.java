/*
 * Backs the list of filter columns, where each FilterColumnModel becomes one
 * FilterColumnViewHolder. When an item is chosen in a column, the holder's listener calls back
 * here. Under a lock, the adapter then removes every column after that one and places the chosen
 * item's children in the next column. The public setters change the list at once, but they post
 * their RecyclerView notifications to the calling thread's Looper, so the notifications arrive
 * after the caller returns. setActivityWidthInPx must be called before holders are created,
 * because it sets the width of each column.
 */
package com.callevik.android.ui.filter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;
import com.callevik.android.di.scope.ActivityContext;
import com.callevik.android.ui.filter.model.BaseFilterModel;
import com.callevik.android.ui.filter.model.FilterColumnModel;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FilterColumnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every position returns this one type, so all holders are interchangeable column holders.
     */
    private static final int FILTER_COLUMN_VIEW_TYPE = 1;

    private Context mContext;

    /**
     * Index i holds the column shown at position i, and index 0 is the top-level parent column.
     */
    private List<FilterColumnModel> mFilterColumnModelList = new ArrayList<>();

    private int activityWidthInPx;
    /**
     * Only the selection callback takes this lock, so it serializes concurrent selections against
     * each other and nothing else.
     */
    private final Object mLock;

    @Inject
    public FilterColumnAdapter(@ActivityContext Context context) {
        this.mContext = context;
        this.mLock = new Object();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_filter_column, viewGroup, false);

        //calculate view width
        int itemWidth = (int) Math.floor((activityWidthInPx - 14) / 2.0);
        // Two columns share the width minus 14 px; for example, a width of 1081 gives floor(1067 /
        // 2.0) = 533 px per column.
        view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));

        // Each holder reports selections through this callback, passing its own column position
        // and the children of the chosen item.
        return new FilterColumnViewHolder(view, mContext, new SelectedFilterListener() {
            @Override
            public void setSelectedColumnChildren(int parentColumnPosition, ArrayList<BaseFilterModel> childrenFilterModel) {
                // Clearing before setting matters: the next column is then either replaced in
                // place or appended at the end. Without the clearing, stale deeper columns would
                // stay on screen.
                synchronized (mLock) {
                    //Function to clear children view
                    clearPreviousChildrenView(parentColumnPosition);

                    //function to add selected parent data
                    setChildrenOnNextView(parentColumnPosition, childrenFilterModel);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // Holders are reused, so the inner list is emptied before the new column's items are
        // loaded.
        FilterColumnViewHolder filterColumnViewHolder = (FilterColumnViewHolder) viewHolder;
        //Clear view
        filterColumnViewHolder.clearView();
        //setting data
        filterColumnViewHolder.bindView(mFilterColumnModelList.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return FILTER_COLUMN_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        // The null check only guards the count; the list field is always assigned in this code.
        return mFilterColumnModelList != null ? mFilterColumnModelList.size() : 0;
    }

    public void setFilterColumnModelList(ArrayList<FilterColumnModel> filterColumnModels) {

        // The caller's list is copied, so later changes to it do not reach the adapter.
        mFilterColumnModelList.clear();
        mFilterColumnModelList = new ArrayList<>(filterColumnModels);
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Inserts at an occupied index, or appends when position equals the current size. For example,
     * with three columns, position 3 appends and position 1 shifts the old columns 1 and 2 right.
     */
    public void addFilterColumnModel(final int position, FilterColumnModel filterColumnModel) {
        if (isValidIndex(position)) {
            mFilterColumnModelList.add(position, filterColumnModel);
        } else {
            if (position == mFilterColumnModelList.size()) {
                mFilterColumnModelList.add(filterColumnModel);
            }
        }
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifyItemInserted(position);
            }
        });
    }

    public void setFilterColumnModel(final int position, @NonNull FilterColumnModel filterColumnModel) {


        // An empty column is skipped beyond position 1. So choosing a leaf item in column 1 leaves
        // no blank column 2, while choosing a leaf in column 0 still shows an empty column 1.
        if (position > 1 && It.isEmptyList(filterColumnModel.getBaseFilterModels())) {
            return;
        }

        // The flag is captured for the posted runnable so that it sends an insert for an appended
        // column and a change for a replaced one.
        final boolean appended;
        if (isValidIndex(position)) {
            mFilterColumnModelList.set(position, filterColumnModel);
            appended = false;
        } else {
            appended = position == mFilterColumnModelList.size();
            if (appended) {
                mFilterColumnModelList.add(filterColumnModel);
            }
        }
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appended) {
                    notifyItemInserted(position);
                } else {
                    notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Indices outside the list, or pointing to null, are ignored and send no notification.
     */
    public void removeFilterColumnModel(final int index) {
        if (isValidIndex(index)) {
            mFilterColumnModelList.remove(index);
            new Handler(Looper.myLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notifyItemRemoved(index);
                }
            });
        }
    }

    @NonNull
    public ArrayList<BaseFilterModel> getParentFilterColumnModeList() {

        // With no columns, a new empty list is returned, so callers never receive null.
        if (It.isNotEmptyList(mFilterColumnModelList)) {
            return mFilterColumnModelList.get(0).getBaseFilterModels();
        } else {
            return new ArrayList<>();
        }

    }

    private boolean isValidIndex(int position) {

        // Besides the bounds check, this also rejects an index whose slot holds null.
        return position >= 0 && position < mFilterColumnModelList.size() && mFilterColumnModelList.get(position) != null;

    }

    private void clearPreviousChildrenView(int parentPosition) {

        // Removes from the end down to parentPosition + 1, so each removal leaves the lower
        // indices unchanged. For example, with size 4 and parent 1, it removes 3 and then 2.
        for (int i = mFilterColumnModelList.size() - 1; i > parentPosition; i--) {
            removeFilterColumnModel(i);
        }
    }

    private void setChildrenOnNextView(int parentPosition, ArrayList<BaseFilterModel> childrenFilterModel) {
        // The new column sits right after the parent. After the clearing step,
        // setFilterColumnModel appends it, or replaces it if a column is still there.
        FilterColumnModel filterColumnModel = new FilterColumnModel(parentPosition + 1, childrenFilterModel);
        setFilterColumnModel(filterColumnModel.getPosition(), filterColumnModel);
    }

    public void removeAllFilterColumnModel() {
        if (mFilterColumnModelList != null) {
            mFilterColumnModelList.clear();
        } else {
            mFilterColumnModelList=new ArrayList<>();
        }
        // Unlike the other setters, this notifies immediately instead of posting.
        notifyDataSetChanged();
    }

    public interface SelectedFilterListener {

        void setSelectedColumnChildren(int parentColumnPosition, ArrayList<BaseFilterModel> childrenFilterModel);

    }

    public void setActivityWidthInPx(int activityWidthInPx) {
        this.activityWidthInPx = activityWidthInPx;
    }
}
