/*
 * Renders select-type filter models in a RecyclerView as a row of radio buttons, one for each enum
 * value of the model's associated schema property. The delegate claims positions by filter model
 * type, inflates the row, and on every bind clears the recycled holder before rebuilding its
 * buttons. Tapping the row reports its position to the shared select listener, which also decides
 * whether the row shows as selected. Tapping a button writes that button's enum string into the
 * model as its answer.
 */
package com.callevik.android.ui.filter.adapterdelegate.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.ui.filter.FilterColumnItemAdapter;
import com.callevik.android.ui.filter.model.BaseFilterModel;
import com.callevik.android.ui.filter.model.filtermodel.FilterModelType;
import com.callevik.android.ui.filter.model.filtermodel.view.SelectViewFilterModel;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.adapterdelegate.AdapterDelegate;
import com.callevik.android.widgets.adapterdelegate.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectItemAdapterDelegate extends AdapterDelegate<List<BaseFilterModel>> {

    private static final FilterModelType FILTER_MODEL_TYPE = SelectViewFilterModel.FILTER_MODEL_TYPE;
    private FilterColumnItemAdapter.SelectItemListener mSimpleLabelListener;

    public SelectItemAdapterDelegate(FilterColumnItemAdapter.SelectItemListener listener) {
        mSimpleLabelListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List<BaseFilterModel> items, int position) {
        // Types are compared by reference. onBindViewHolder casts without checking, so it relies
        // on this test having matched.
        return items.get(position).getFilterModelType() == FILTER_MODEL_TYPE;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new SelectFilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_select_filter_view, parent, false),
                                          parent.getContext(),
                                          mSimpleLabelListener);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<BaseFilterModel> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        SelectFilterViewHolder baseViewHolder = (SelectFilterViewHolder) holder;
        // A recycled holder still holds the previous model's radio buttons, so they must be
        // removed before binding, or buttons would pile up.
        baseViewHolder.clearView();
        baseViewHolder.bindView((SelectViewFilterModel) items.get(position), position);
    }

    static class SelectFilterViewHolder extends BaseViewHolder<SelectViewFilterModel> {
        private Context mContext;
        private FilterColumnItemAdapter.SelectItemListener mSimpleLabelListener;

        @BindView(R.id.parent_layout)
        ConstraintLayout mConstraintLayoutParentLayout;
        @BindView(R.id.field_radio_group)
        RadioGroup radioGroup;

        public SelectFilterViewHolder(@NonNull View itemView, @NonNull Context context, FilterColumnItemAdapter.SelectItemListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = context;
            mSimpleLabelListener = listener;
        }

        @Override
        public void clearView() {
            // The check is cleared before the buttons are removed, so the group does not keep a
            // checked id that points at a removed button.
            radioGroup.clearCheck();
            radioGroup.removeAllViews();
        }

        @Override
        public void bindView(SelectViewFilterModel selectViewFilterModel, int position) {
            // Selection comes from the listener by position, not from the model. The click handler
            // keeps the position from bind time.
            mConstraintLayoutParentLayout.setSelected(mSimpleLabelListener.isSelected(position));
            mConstraintLayoutParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSimpleLabelListener.itemSelected(position);
                }
            });

            // The associated object must be a ModelSchemaProperty. If its enum list is null, the
            // empty list is kept and the row gets no buttons.
            ModelSchemaProperty modelSchemaProperty = (ModelSchemaProperty) selectViewFilterModel.getAssociatedObject();
            ArrayList<String> enumList = new ArrayList<>();
            if (modelSchemaProperty.getEnumList() != null) {
                enumList = modelSchemaProperty.getEnumList();
                // Sorting fixes the order that links button ids to values. For ["b","a"] the
                // sorted list is ["a","b"], so button id 0 shows "a" and a click on it looks up
                // index 0, which is "a" again.
                Collections.sort(enumList);
            }
            for (int i = 0; i < enumList.size(); i++) {
                RadioButton radioButton = new RadioButton(mContext);
                // Every row reuses ids 0 to n-1, so saved view state is turned off, which keeps
                // one row's restored check from landing on another.
                radioButton.setSaveEnabled(false);
                // The id is the index into enumList, and the click handler below uses it to look
                // the value back up.
                radioButton.setId(i);
                radioButton.setText(enumList.get(i));
                // The stored answer is matched by its toString text against each enum value, so at
                // most the first equal value is checked.
                if (selectViewFilterModel.isAnswerAdded() && It.isNotNull(selectViewFilterModel.getAnswer())) {
                    String answer = selectViewFilterModel.getAnswer().toString();
                    if (enumList.get(i).equals(answer)) {
                        radioButton.setChecked(true);
                    }
                }
                radioGroup.addView(radioButton);
                // The anonymous listener needs an effectively final reference, and enumList may be
                // reassigned above.
                final ArrayList<String> finalEnumList = enumList;
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = radioButton.getId();
                        // Only the model's answer changes here; the row is not redrawn.
                        selectViewFilterModel.setAnswer(finalEnumList.get(id));
                    }
                });
            }
        }
    }
}
