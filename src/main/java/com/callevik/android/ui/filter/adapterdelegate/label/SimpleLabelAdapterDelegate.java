/*
 * Renders filter list items whose type matches SimpleLabelFilterModel's type, as a selectable row
 * with a title and a dot shown when an answer is added. onBindViewHolder clears the holder, then
 * binds it from the model at that position. A tap on the row only reports the position to the
 * shared SelectItemListener; this row has no expansion of its own.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.R;
import com.callevik.android.ui.filter.FilterColumnItemAdapter;
import com.callevik.android.ui.filter.model.BaseFilterModel;
import com.callevik.android.ui.filter.model.filtermodel.FilterModelType;
import com.callevik.android.ui.filter.model.filtermodel.label.SimpleLabelFilterModel;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.adapterdelegate.AdapterDelegate;
import com.callevik.android.widgets.adapterdelegate.BaseViewHolder;

import java.util.List;

public class SimpleLabelAdapterDelegate extends AdapterDelegate<List<BaseFilterModel>> {

    /**
     * Matched by reference with == in isForViewType.
     */
    private static final FilterModelType FILTER_MODEL_TYPE = SimpleLabelFilterModel.FILTER_MODEL_TYPE;

    //Listener
    private FilterColumnItemAdapter.SelectItemListener mSimpleLabelListener;

    public SimpleLabelAdapterDelegate(FilterColumnItemAdapter.SelectItemListener clickListener) {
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
                .inflate(R.layout.list_item_filter_label_simple, parent, false);
        return new SimpleLabelViewHolder(view, parent.getContext(), mSimpleLabelListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<BaseFilterModel> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        SimpleLabelViewHolder labelViewHolder = (SimpleLabelViewHolder) holder;
        // Reset first so a recycled holder does not show the previous row's title or dot.
        labelViewHolder.clearView();
        labelViewHolder.bindView((SimpleLabelFilterModel) items.get(position), position);
    }

    static class SimpleLabelViewHolder extends BaseViewHolder<SimpleLabelFilterModel> {
        @BindView(R.id.parent_layout)
        ConstraintLayout mConstraintLayoutParentLayout;

        @BindView(R.id.view_expandable_sub_view)
        View mViewExpandableSubView;

        @BindView(R.id.text_view_label)
        TextView mTextViewLabel;

        @BindView(R.id.image_view_dot)
        ImageView mImageViewDot;

        //Listener
        private FilterColumnItemAdapter.SelectItemListener mSimpleLabelListener;

        //Context
        private Context mContext;

        public SimpleLabelViewHolder(@NonNull View itemView, Context context, FilterColumnItemAdapter.SelectItemListener simpleLabelListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = context;
            mSimpleLabelListener = simpleLabelListener;
        }

        @Override
        public void bindView(SimpleLabelFilterModel simpleLabelFilterModel, int position) {
            // Selected state is read from the listener by position, not stored in the model.
            mConstraintLayoutParentLayout.setSelected(mSimpleLabelListener.isSelected(position));

            //Listener
            mConstraintLayoutParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time, so it relies on a rebind after
                    // items move.
                    mSimpleLabelListener.itemSelected(position);
                }
            });

            // The marker shows only when the model sits inside an expandable parent's nested list.
            mViewExpandableSubView.setVisibility(simpleLabelFilterModel.isSubViewOfExpandableList() ? View.VISIBLE : View.GONE);

            String title = simpleLabelFilterModel.getTitle();
            boolean isSelected = simpleLabelFilterModel.isAnswerAdded();

            // When the check fails, the label keeps the empty text clearView set.
            if (It.isNotEmpty(title))
                mTextViewLabel.setText(title);

            mImageViewDot.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }

        @Override
        public void clearView() {
            // Resets only the text and dot; selection and the marker are always set again in
            // bindView.
            mTextViewLabel.setText("");
            mImageViewDot.setVisibility(View.GONE);
        }
    }

}
