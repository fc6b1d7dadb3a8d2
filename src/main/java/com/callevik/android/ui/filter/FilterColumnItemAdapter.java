/*
 * Fills one filter column. The view type, creation and binding of each row are delegated to
 * registered delegates that all share one SelectItemListener. A delegate reports a tap through
 * that listener. The adapter then moves its single selected index, redraws the old and new rows,
 * and passes the chosen item's children (or an empty list) to the FilterColumnAdapter listener
 * along with this column's position, which lets the outer adapter rebuild the next column.
 * setBaseFilterModelList sets that position; until it is called, the position is -1.
 */
package com.callevik.android.ui.filter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.ui.filter.adapterdelegate.label.ExpandableLabelAdapterDelegate;
import com.callevik.android.ui.filter.adapterdelegate.label.SimpleLabelAdapterDelegate;
import com.callevik.android.ui.filter.adapterdelegate.view.DateTimeItemAdapterDelegate;
import com.callevik.android.ui.filter.adapterdelegate.view.EditTextItemAdapterDelegate;
import com.callevik.android.ui.filter.adapterdelegate.view.MinMaxItemAdapterDelegate;
import com.callevik.android.ui.filter.adapterdelegate.view.MultiSelectItemAdapterDelegate;
import com.callevik.android.ui.filter.adapterdelegate.view.SelectItemAdapterDelegate;
import com.callevik.android.ui.filter.model.BaseFilterModel;
import com.callevik.android.ui.filter.model.filtermodel.label.ExpandableLabelFilterModel;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.adapterdelegate.AdapterDelegatesManager;

import java.util.ArrayList;
import java.util.List;

public class FilterColumnItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "FilterColumnItemAdapter";
    private ArrayList<BaseFilterModel> mBaseFilterModelList;
    /**
     * Picks a delegate from the item at a position in the whole list. That delegate creates and
     * binds the row and supplies its view type.
     */
    private AdapterDelegatesManager<List<BaseFilterModel>> mDelegateManager;
    /**
     * This value is passed as parentColumnPosition, so the outer adapter knows which columns come
     * after this one.
     */
    private int mParentColumnPosition = -1;  //to track which position of this item is in column
    /**
     * The -1 here is replaced by 0 in the constructor, so the first item counts as selected from
     * the start.
     */
    private int mSelectedIndex = -1;  // to track position
    private final Object mLock = new Object();
    /**
     * Every delegate calls back through this one instance. Through isSelected, a delegate can
     * compare a row with the current index when drawing it.
     */
    private SelectItemListener mSelectItemListener = new SelectItemListener() {
        @Override
        public void itemSelected(int selectedPosition) {
            setSelected(selectedPosition);
        }

        @Override
        public boolean isSelected(int position) {
            return getSelectedPosition() == position;
        }

        @Override
        public void itemSelectedInsideExpandableList(int selectedPosition, ArrayList<BaseFilterModel> children) {

            setSelectedExpandableItem(selectedPosition, children);

        }
    };
    private FilterColumnAdapter.SelectedFilterListener mSelectedFilterListener;

    public FilterColumnItemAdapter(@NonNull FilterColumnAdapter.SelectedFilterListener listener) {
        this.mBaseFilterModelList = new ArrayList<>();
        this.mSelectedIndex = 0;
        this.mDelegateManager = new AdapterDelegatesManager<>();
        this.mSelectedFilterListener = listener;
        // This runs after the field initializers, so every delegate receives the already-built
        // mSelectItemListener rather than null.
        addDefaultDelegates();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mDelegateManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        mDelegateManager.onBindViewHolder(mBaseFilterModelList, i, viewHolder);
    }

    @Override
    public int getItemViewType(int position) {
        return mDelegateManager.getItemViewType(mBaseFilterModelList, position);
    }

    @Override
    public int getItemCount() {
        return mBaseFilterModelList != null ? mBaseFilterModelList.size() : 0;
    }


    public void setBaseFilterModelList(int parentColumnPosition, ArrayList<BaseFilterModel> baseFilterModelList) {
        this.mParentColumnPosition = parentColumnPosition;
        this.mBaseFilterModelList.clear();
        // The list is copied, but the selected index is kept. A rebound column therefore reselects
        // the same index if it still exists.
        this.mBaseFilterModelList = new ArrayList<>(baseFilterModelList);
        notifyDataSetChanged();
    }


    /**
     * Chooses which children to report. An expandable label with at least one sub-label reports
     * its first sub-label's children. Any other item reports its own children. Either case reports
     * an empty list when there are none, so the outer adapter still drops the deeper columns. An
     * invalid position reports nothing.
     */
    public void setParentSelectedAndShowChildren(int position) {
        if (mSelectedFilterListener == null) return;

        if (isValidIndex(position)) {
             BaseFilterModel baseFilterModel = mBaseFilterModelList.get(position);
            if (baseFilterModel instanceof ExpandableLabelFilterModel) {

                ExpandableLabelFilterModel labelFilterModel = (ExpandableLabelFilterModel) baseFilterModel;

                if (It.isNotEmptyList(labelFilterModel.getSubBaseLabelFilterModel())) {
                    if (It.isNotEmptyList(labelFilterModel.getSubBaseLabelFilterModel().get(0).getChildren())) {
                        mSelectedFilterListener.setSelectedColumnChildren(mParentColumnPosition, labelFilterModel.getSubBaseLabelFilterModel().get(0).getChildren());
                    } else {
                        mSelectedFilterListener.setSelectedColumnChildren(mParentColumnPosition, new ArrayList<>());
                    }
                    // Returning here means an expandable label's own children are never used once
                    // it has any sub-label.
                    return;
                }
            }
            if (It.isNotEmptyList(baseFilterModel.getChildren())) {
                mSelectedFilterListener.setSelectedColumnChildren(mParentColumnPosition, baseFilterModel.getChildren());
            } else {
                mSelectedFilterListener.setSelectedColumnChildren(mParentColumnPosition, new ArrayList<>());
            }
        }
    }

    public void addBaseFilterModel(BaseFilterModel baseFilterModel) {
        // The size before the add is the new item's index; for example, a list of 2 inserts at 2.
        int lastItemIndex = mBaseFilterModelList.size();
        mBaseFilterModelList.add(baseFilterModel);
        notifyItemInserted(lastItemIndex);
    }

    /**
     * Invalid or null positions are ignored.
     */
    public void removeBaseFilterModel(int position) {
        if (isValidIndex(position)) {
            mBaseFilterModelList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        mBaseFilterModelList.clear();
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return mSelectedIndex;
    }

    private boolean isValidIndex(int position) {

        return position >= 0 && position < mBaseFilterModelList.size() && mBaseFilterModelList.get(position) != null;

    }

    /**
     * Redraws only the two affected rows. For example, moving from 0 to 3 refreshes rows 0 and 3,
     * and choosing the current index again redraws nothing.
     */
    private void setSelectedPosition(int selectedIndex) {
        int preIndex = mSelectedIndex;
        if (preIndex != selectedIndex) {
            mSelectedIndex = selectedIndex;
            notifyItemChanged(preIndex);
            notifyItemChanged(selectedIndex);
        }
    }

    /**
     * Each delegate gets the same listener, so selection stays single across all row types in this
     * column.
     */
    private void addDefaultDelegates() {

        //simple label
        mDelegateManager.addDelegate(new SimpleLabelAdapterDelegate(mSelectItemListener));


        //expandable label
        mDelegateManager.addDelegate(new ExpandableLabelAdapterDelegate(mSelectItemListener));

        //edit text
        mDelegateManager.addDelegate(new EditTextItemAdapterDelegate(mSelectItemListener));

        //Date time
        mDelegateManager.addDelegate(new DateTimeItemAdapterDelegate(mSelectItemListener));

        //Min Max picker
        mDelegateManager.addDelegate(new MinMaxItemAdapterDelegate(mSelectItemListener));

        //Select a value
        mDelegateManager.addDelegate(new SelectItemAdapterDelegate(mSelectItemListener));

        //Multi select
        mDelegateManager.addDelegate(new MultiSelectItemAdapterDelegate(mSelectItemListener));

    }

    private void setSelected(final int selectedPosition) {
        // Selection is reported even when the index is unchanged, so tapping the chosen item again
        // rebuilds the next column.
        synchronized (mLock) {
            if (isValidIndex(selectedPosition)) {
                setSelectedPosition(selectedPosition);
                setParentSelectedAndShowChildren(selectedPosition);
            }
        }
    }


    /**
     * Used when a delegate already knows the children of a row inside an expandable item. Those
     * children are forwarded as given, instead of being looked up as
     * setParentSelectedAndShowChildren does.
     */
    private void setSelectedExpandableItem(final int selectedPosition, ArrayList<BaseFilterModel> expandableChildrenList) {

        synchronized (mLock) {
                if (isValidIndex(selectedPosition)) {
                    setSelectedPosition(selectedPosition);

                    // The selection still moves without an outer listener; only the forwarding is
                    // skipped.
                    if (mSelectedFilterListener == null || !isValidIndex(selectedPosition)) {
                        return;
                    }
                    // A null or empty list becomes an empty list, so the outer adapter still
                    // clears the columns after this one.
                    if (It.isNotEmptyList(expandableChildrenList)) {
                        mSelectedFilterListener.setSelectedColumnChildren(mParentColumnPosition, expandableChildrenList);
                    } else {
                        mSelectedFilterListener.setSelectedColumnChildren(mParentColumnPosition, new ArrayList<>());
                    }
                }

        }
    }


    /**
     * Delegates use this to report taps and to ask whether a row is the selected one.
     */
    public interface SelectItemListener {

        void itemSelected(int selectedPosition);

        boolean isSelected(int position);

        void itemSelectedInsideExpandableList(int position, ArrayList<BaseFilterModel> children);
    }
}
