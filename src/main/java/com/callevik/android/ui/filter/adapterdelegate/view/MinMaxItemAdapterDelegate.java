package com.callevik.android.ui.filter.adapterdelegate.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.R;
import com.callevik.android.ui.filter.FilterColumnItemAdapter;
import com.callevik.android.ui.filter.model.BaseFilterModel;
import com.callevik.android.ui.filter.model.filtermodel.FilterModelType;
import com.callevik.android.ui.filter.model.filtermodel.view.MinMaxFilterModel;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.adapterdelegate.AdapterDelegate;
import com.callevik.android.widgets.adapterdelegate.BaseViewHolder;

import java.util.List;

/**
 * Used to handle the min - max view filterModel and display the LinearLayout
 */
public class MinMaxItemAdapterDelegate extends AdapterDelegate<List<BaseFilterModel>> {
    /**
     * Compared by reference in isForViewType, so only models with this exact type constant use the
     * min-max row.
     */
    private static final FilterModelType FILTER_MODEL_TYPE = MinMaxFilterModel.FILTER_MODEL_TYPE; //the filtermodel type desired by the adapter delegate

    private FilterColumnItemAdapter.SelectItemListener mSimpleLabelListener;

    /**
     * Constructor function to set the itscallbacks for selecting the item in adapter-delegate
     *
     * @param simpleLabelListener the callbacks
     */
    public MinMaxItemAdapterDelegate(FilterColumnItemAdapter.SelectItemListener simpleLabelListener) {
        this.mSimpleLabelListener = simpleLabelListener;
    }

    /**
     * Used to check if the adapter-delegate corresponding to the certain position in recyclerview
     * is of min-max item type
     *
     * @param items    list of items in adapter-delegate
     * @param position position of data item being queried
     * @return true if of min-max filter model type else false
     */
    @Override
    protected boolean isForViewType(@NonNull List<BaseFilterModel> items, int position) {
        return items.get(position).getFilterModelType() == FILTER_MODEL_TYPE;
    }


    /**
     * Binds the adapter-delegate layout and defines item view
     */
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new MinMaxFilterViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_min_max_filter_view, parent, false), parent.getContext(), mSimpleLabelListener);
    }


    /**
     * Defines the view to bind for adapter row item
     */
    @Override
    protected void onBindViewHolder(
            @NonNull List<BaseFilterModel> items, int position, @NonNull RecyclerView.ViewHolder viewHolder,
            @NonNull List<Object> payloads) {
        MinMaxFilterViewHolder minMaxFilterViewHolder = (MinMaxFilterViewHolder) viewHolder;
        minMaxFilterViewHolder.clearView();
        minMaxFilterViewHolder.bindView((MinMaxFilterModel) items.get(position), position);
    }

    /**
     * Used to provide the binding actions for the min-max item view
     */
    static class MinMaxFilterViewHolder extends BaseViewHolder<MinMaxFilterModel> {

        /**
         * parent layout linear layout for the display action
         */
        @BindView(R.id.parent_layout)
        LinearLayout mConstraintLayoutParentLayout;

        /**
         * min value for the filter
         */
        @BindView(R.id.min_value)
        EditText minValueEditText;

        /**
         * max value for the filter
         */
        @BindView(R.id.max_value)
        EditText maxValueEditText;


        private TextWatcher mTextWatcher = null;
        private TextWatcher mMaxValueTextWatcher = null;

        /**
         * Both bounds are kept on the holder, not the model. Each watcher uses the other bound's
         * last value when it builds the answer.
         */
        private double minValue;
        private double maxValue;

        private Context mContext;

        private FilterColumnItemAdapter.SelectItemListener mSimpleLabelListener;

        public MinMaxFilterViewHolder(@NonNull View itemView, @NonNull Context context, FilterColumnItemAdapter.SelectItemListener simpleLabelListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = context;
            mSimpleLabelListener = simpleLabelListener;
        }

        /**
         * Used to set data to item view and bind the view to handle click actions
         */
        @Override
        public void bindView(final MinMaxFilterModel minMaxFilterModel, final int position) {

            // set selected or de-selected
            mConstraintLayoutParentLayout.setSelected(mSimpleLabelListener.isSelected(position));

            // click action for parent layout
            mConstraintLayoutParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSimpleLabelListener.itemSelected(position);
                }
            });


            // text-watch-for min-value edittext-field
            mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty or unparsable text counts as 0.0. Any other text is parsed with Double.parseDouble.
                    if (It.isEmpty(s.toString())) {
                        minValue = 0.0;
                    } else {
                        try {
                            minValue = Double.parseDouble(s.toString());
                        } catch (NumberFormatException e) {
                            minValue = 0.0;
                        }
                    }
                    // The answer always holds both bounds, min first. For example, min "5" with
                    // max still empty gives "5.0,0.0".
                    String finalString = minValue + "," + maxValue;
                    minMaxFilterModel.setAnswer(finalString);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            // Attached before the stored answer is restored, so restoring the min text re-parses
            // it and rewrites the answer.
            minValueEditText.addTextChangedListener(mTextWatcher);


            //text-watcher for max-value edittext view
            mMaxValueTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (It.isEmpty(s.toString())) {
                        maxValue = 0.0;
                    } else {
                        try {
                            maxValue = Double.parseDouble(s.toString());
                        } catch (NumberFormatException e) {
                            maxValue = 0.0;
                        }
                    }
                    // Same format with the max updated. Typing max "12" after min "5" gives
                    // "5.0,12.0".
                    String finalString = minValue + "," + maxValue;
                    minMaxFilterModel.setAnswer(finalString);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            // Both watchers are in place before the restore below, so each setText there rewrites
            // the answer from the restored text.
            maxValueEditText.addTextChangedListener(mMaxValueTextWatcher);

            // set the answer if there is one already added
            if (minMaxFilterModel.isAnswerAdded()) {
                if (It.isNotNull(minMaxFilterModel.getAnswer())) {
                    String answerString = (String) minMaxFilterModel.getAnswer();
                    // Part 0 goes to the min field and part 1 to the max field; further parts are
                    // ignored. "5.0,12.0" restores as "5.0" and "12.0", and an answer with no
                    // comma fills only the min field.
                    String[] splitString = answerString.split(",");
                    for (int i = 0; i < splitString.length; i++) {
                        if (i == 0) {
                            minValueEditText.setText(splitString[0]);
                        } else if (i == 1) {
                            maxValueEditText.setText(splitString[1]);
                        }
                    }
                }
            }
        }

        @Override
        public void clearView() {
            if (mTextWatcher != null) {
                minValueEditText.removeTextChangedListener(mTextWatcher);
            }
            if (mMaxValueTextWatcher != null) {
                maxValueEditText.removeTextChangedListener(mMaxValueTextWatcher);
            }
            minValueEditText.setText("");
            maxValueEditText.setText("");
            minValue = 0.0;
            maxValue = 0.0;
        }
    }
}
