/*
 * Holds one column's view and the FilterColumnItemAdapter that fills its inner list. The item
 * adapter is created once per holder with the outer adapter's listener. On each bind, bindView
 * reattaches that adapter, a new layout manager and the empty view, then loads the column's items.
 * It then replays the current selection, so the next column shows that item's children. clearView
 * empties the item adapter before a new bind.
 */
package com.callevik.android.ui.filter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.R;
import com.callevik.android.ui.filter.model.FilterColumnModel;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.CustomLinearLayoutManager;
import com.callevik.android.widgets.EmptyRecyclerView;

public class FilterColumnViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.recycler_view_filter_column)
    EmptyRecyclerView mRecyclerViewFilterColumn;
    private Context mContext;
    private FilterColumnItemAdapter filterColumnItemAdapter;

    public FilterColumnViewHolder(@NonNull View itemView, @NonNull Context context, @NonNull FilterColumnAdapter.SelectedFilterListener listener) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        this.mContext=context;
        // One item adapter lives as long as the holder, so its selected index carries over from
        // one bind to the next.
        this.filterColumnItemAdapter=new FilterColumnItemAdapter(listener);
    }

    public void bindView(@NonNull  FilterColumnModel filterColumnModel) {

        //Setting adapter responsible for this column
        mRecyclerViewFilterColumn.setAdapter(filterColumnItemAdapter);

        //Setting Layout Manager
        mRecyclerViewFilterColumn.setLayoutManager(new CustomLinearLayoutManager(mContext));

        //Setting Empty View
        mRecyclerViewFilterColumn.setEmptyViewWithTitleOnly(R.string.text_no_item_found);

        //Setting divider item decorator once per holder;
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(mContext, RecyclerView.HORIZONTAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext,R.drawable.line_item_decorator));
        // The decoration is built on every bind but added only when none exists, so rebinding does
        // not stack dividers.
        if (mRecyclerViewFilterColumn.getItemDecorationCount() == 0) mRecyclerViewFilterColumn.addItemDecoration(dividerItemDecoration);

        // An empty column keeps the adapter that clearView emptied and sends no children callback,
        // so only the empty view shows.
        if(It.isNotEmptyList(filterColumnModel.getBaseFilterModels()))
        {
            // This column's position becomes the parent position passed on when an item here is
            // selected.
            filterColumnItemAdapter.setBaseFilterModelList(filterColumnModel.getPosition(),filterColumnModel.getBaseFilterModels());

            //set parent Selected and open children
            filterColumnItemAdapter.setParentSelectedAndShowChildren(filterColumnItemAdapter.getSelectedPosition());
        }
    }



    public void clearView() {

        // Only empties the item list and leaves the selected index as it was.
        filterColumnItemAdapter.clear();


    }
}
