/*
 * Renders filter list items whose type matches ExpandableLabelFilterModel's type, as a row with a
 * title, a dot when an answer is added, an expand icon and a nested list of sub-models.
 * onBindViewHolder resets the holder, then binds it from the model at that position. A tap on the
 * row or on the icon reports the position to the shared SelectItemListener and flips the model's
 * expanded flag. Selections made inside the nested list go to the same listener, tagged with the
 * outer position.
 */
package com.callevik.android.ui.filter.adapterdelegate.label;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.R;
import com.callevik.android.ui.filter.FilterColumnAdapter;
import com.callevik.android.ui.filter.FilterColumnItemAdapter;
import com.callevik.android.ui.filter.model.BaseFilterModel;
import com.callevik.android.ui.filter.model.filtermodel.FilterModelType;
import com.callevik.android.ui.filter.model.filtermodel.label.ExpandableLabelFilterModel;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.CustomLinearLayoutManager;
import com.callevik.android.widgets.EmptyRecyclerView;
import com.callevik.android.widgets.adapterdelegate.AdapterDelegate;
import com.callevik.android.widgets.adapterdelegate.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ExpandableLabelAdapterDelegate extends AdapterDelegate<List<BaseFilterModel>> {

    /**
     * Compared with == in isForViewType, so it matches only when the item returns this exact type
     * object.
     */
    private static final FilterModelType FILTER_MODEL_TYPE = ExpandableLabelFilterModel.FILTER_MODEL_TYPE;

    //Listener
    private FilterColumnItemAdapter.SelectItemListener mSimpleLabelListener;

    public ExpandableLabelAdapterDelegate(FilterColumnItemAdapter.SelectItemListener clickListener) {
        super();
        mSimpleLabelListener = clickListener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<BaseFilterModel> items, int position) {
        BaseFilterModel item = items.get(position);
        return item.getFilterModelType() == FILTER_MODEL_TYPE;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_filter_label_expandable, parent, false);
        return new ExpandableLabelViewHolder(view, parent.getContext(), mSimpleLabelListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<BaseFilterModel> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ExpandableLabelViewHolder labelViewHolder = (ExpandableLabelViewHolder) holder;
        // clearView runs first so a recycled holder does not keep the previous row's title, dot or
        // nested adapter.
        labelViewHolder.clearView();
        labelViewHolder.bindView((ExpandableLabelFilterModel) items.get(position), position);
    }

    static class ExpandableLabelViewHolder extends BaseViewHolder<ExpandableLabelFilterModel> {
        @BindView(R.id.parent_layout)
        ConstraintLayout mConstraintLayoutParentLayout;

        @BindView(R.id.view_expandable_sub_view)
        View mViewExpandableSubView;

        @BindView(R.id.text_view_label)
        TextView mTextViewLabel;

        @BindView(R.id.image_view_dot)
        ImageView mImageViewDot;

        @BindView(R.id.image_view_expand)
        ImageView mImageViewExpand;

        @BindView(R.id.recycler_view_expanded_list)
        EmptyRecyclerView mRecyclerViewExpandedList;

        //Listener
        private FilterColumnItemAdapter.SelectItemListener mSimpleLabelListener;

        private FilterColumnItemAdapter mFilterColumnItemAdapter;

        //Context
        private Context mContext;

        public ExpandableLabelViewHolder(@NonNull View itemView, Context context, FilterColumnItemAdapter.SelectItemListener simpleLabelListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = context;
            mSimpleLabelListener = simpleLabelListener;
        }

        @Override
        public void bindView(ExpandableLabelFilterModel expandableLabelFilterModel, int position) {
            // Selection state comes from the listener by position, not from the model.
            mConstraintLayoutParentLayout.setSelected(mSimpleLabelListener.isSelected(position));

            // An unselected item is forced into the collapsed state
            if (It.isFalse(mSimpleLabelListener.isSelected(position))) {
                // expandCollapse inverts the flag, so setting it to true first always ends
                // collapsed: false becomes true, then false, with the expand_more icon and the
                // nested list GONE.
                expandableLabelFilterModel.setExpanded(true);
                expandCollapse(expandableLabelFilterModel);
            }

            mConstraintLayoutParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time; the listener is told first, then
                    // expansion toggles. The icon's handler below does the same.
                    mSimpleLabelListener.itemSelected(position);
                    expandCollapse(expandableLabelFilterModel);
                }
            });

            // The marker shows only when this model is itself nested inside another expandable
            // list.
            mViewExpandableSubView.setVisibility(expandableLabelFilterModel.isSubViewOfExpandableList() ? View.VISIBLE : View.GONE);

            String title = expandableLabelFilterModel.getTitle();
            boolean isSelected = expandableLabelFilterModel.isAnswerAdded();

            // When the check fails, the label keeps the empty text clearView set.
            if (It.isNotEmpty(title))
                mTextViewLabel.setText(title);

            mImageViewDot.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            // Set from the model after any forced collapse above, so a selected row keeps whatever
            // expanded state it had before.
            mImageViewExpand.setImageResource(expandableLabelFilterModel.isExpanded() ? R.drawable.vector_expand_less : R.drawable.vector_expand_more);
            mRecyclerViewExpandedList.setVisibility(expandableLabelFilterModel.isExpanded() ? View.VISIBLE : View.GONE);

            mImageViewExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSimpleLabelListener.itemSelected(position);
                    expandCollapse(expandableLabelFilterModel);
                }
            });

            //For Expandable list
            mFilterColumnItemAdapter = new FilterColumnItemAdapter(new FilterColumnAdapter.SelectedFilterListener() {
                @Override
                public void setSelectedColumnChildren(int adapterDepartmentPosition, ArrayList<BaseFilterModel> baseFilterModels) {
                    mSimpleLabelListener.itemSelectedInsideExpandableList(position, baseFilterModels);
                }
            });

            mRecyclerViewExpandedList.setAdapter(mFilterColumnItemAdapter);
            mRecyclerViewExpandedList.setLayoutManager(new CustomLinearLayoutManager(mContext));
            DividerItemDecoration decorationInboxList = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            decorationInboxList.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.line_item_decorator));
            // The same RecyclerView is reused across binds, so without this check each rebind
            // would add another divider.
            if (mRecyclerViewExpandedList.getItemDecorationCount() == 0)
                mRecyclerViewExpandedList.addItemDecoration(decorationInboxList);

            if (It.isNotEmptyList(expandableLabelFilterModel.getSubBaseLabelFilterModel())) {
                // Column position 0 is passed because the nested adapter serves a single column;
                // when the check fails, the fresh adapter stays empty.
                mFilterColumnItemAdapter.setBaseFilterModelList(0, expandableLabelFilterModel.getSubBaseLabelFilterModel());
            }
        }

        @Override
        public void clearView() {
            mTextViewLabel.setText("");
            mImageViewDot.setVisibility(View.GONE);
            // Dropping the reference is harmless because bindView always builds a new adapter.
            mFilterColumnItemAdapter = null;
        }

        private void expandCollapse(ExpandableLabelFilterModel expandableLabelFilterModel) {
            // The state lives in the model, so a later rebind of the same model redraws the same
            // expanded or collapsed state.
            expandableLabelFilterModel.setExpanded(!expandableLabelFilterModel.isExpanded());
            mImageViewExpand.setImageResource(expandableLabelFilterModel.isExpanded() ? R.drawable.vector_expand_less : R.drawable.vector_expand_more);
            mRecyclerViewExpandedList.setVisibility(expandableLabelFilterModel.isExpanded() ? View.VISIBLE : View.GONE);
        }
    }

}
