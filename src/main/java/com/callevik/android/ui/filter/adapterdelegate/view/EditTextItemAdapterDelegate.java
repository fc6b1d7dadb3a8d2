package com.callevik.android.ui.filter.adapterdelegate.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.R;
import com.callevik.android.ui.filter.FilterColumnItemAdapter;
import com.callevik.android.ui.filter.model.BaseFilterModel;
import com.callevik.android.ui.filter.model.filtermodel.FilterModelType;
import com.callevik.android.ui.filter.model.filtermodel.view.EditTextFilterModel;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.adapterdelegate.AdapterDelegate;
import com.callevik.android.widgets.adapterdelegate.BaseViewHolder;

import java.util.List;

/**
 * Used to display edittext as item in a recyclerview
 */
public class EditTextItemAdapterDelegate extends AdapterDelegate<List<BaseFilterModel>> {

    /**
     * Compared by reference in isForViewType, so only models carrying this exact type constant are
     * routed to this delegate.
     */
    private static final FilterModelType FILTER_MODEL_TYPE = EditTextFilterModel.FILTER_MODEL_TYPE; //the filtermodel type desired by the adapter delegate

    /**
     * Shared by every holder this delegate creates; it reports selection state and receives clicks
     * by adapter position.
     */
    private FilterColumnItemAdapter.SelectItemListener mSimpleLabelListener;

    /**
     * Constructor function to set the itscallbacks for selecting the item in adapter-delegate
     * @param simpleLabelListener the callbacks
     */
    public EditTextItemAdapterDelegate(FilterColumnItemAdapter.SelectItemListener simpleLabelListener) {
        this.mSimpleLabelListener = simpleLabelListener;
    }

    /**
     * Used to check if the adapter-delegate corresponding to the certain position in recyclerview
     * is of edit-text item type
     * @param items list of items in adapter-delegate
     * @param position position of data item being queried
     * @return true if of edit-text filter model type else false
     */
    @Override
    protected boolean isForViewType(@NonNull List<BaseFilterModel> items, int position) {
        // Reference comparison against the type constant taken from EditTextFilterModel.
        return items.get(position).getFilterModelType() == FILTER_MODEL_TYPE;
    }

    /**
     * Binds the adapter-delegate layout and defines item view
     */
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new EditTextFilterViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_edit_text_filter_view, parent, false), parent.getContext(), mSimpleLabelListener);
    }

    /**
     * Defines the view to bind for adapter row item
     */
    @Override
    protected void onBindViewHolder(
            @NonNull List<BaseFilterModel> items, int position, @NonNull RecyclerView.ViewHolder viewHolder,
            @NonNull List<Object> payloads) {
        EditTextFilterViewHolder editTextFilterViewHolder = (EditTextFilterViewHolder) viewHolder;
        // A recycled holder still has the previous row's watcher, so clearView runs before the new
        // model is bound.
        editTextFilterViewHolder.clearView();
        editTextFilterViewHolder.bindView((EditTextFilterModel) items.get(position), position);
    }

    /**
     * class to handle the view binding actions
     */
    static class EditTextFilterViewHolder extends BaseViewHolder<EditTextFilterModel> {
        /**
         * parent layout for the row item in adapter delegate
         */
        @BindView(R.id.parent_layout)
        ConstraintLayout mConstraintLayoutParentLayout;
        /**
         * the edittext for the filter
         */
        @BindView(R.id.edit_text_filter_view)
        EditText mEditTextFilterView;

        private Context mContext;

        private TextWatcher mTextWatcher = null;

        private FilterColumnItemAdapter.SelectItemListener mSimpleLabelListener;

        public EditTextFilterViewHolder(@NonNull View itemView, @NonNull Context context, FilterColumnItemAdapter.SelectItemListener simpleLabelListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = context;
            mSimpleLabelListener = simpleLabelListener;
        }

        /**
         * Used to set data to item view and bind the view to handle click actions
         */
        @Override
        public void bindView(EditTextFilterModel editTextFilterModel, final int position) {
            // set selected or de-selected
            mConstraintLayoutParentLayout.setSelected(mSimpleLabelListener.isSelected(position));

            // click action for parent layout
            mConstraintLayoutParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound.
                    mSimpleLabelListener.itemSelected(position);
                }
            });

            // A new watcher is made on each bind because it captures this row's model. The field
            // keeps it so clearView can detach it on the next bind.
            mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Null or empty text stores null as the answer, never an empty string.
                    if (s != null && s.length() != 0) {
                        editTextFilterModel.setAnswer(s.toString());
                    } else {
                        editTextFilterModel.setAnswer(null);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            // Attached before the stored answer is restored, so that setText passes through
            // onTextChanged and stores the same string again.
            mEditTextFilterView.addTextChangedListener(mTextWatcher);

            // set the answer if there is one already added
            if (editTextFilterModel.isAnswerAdded()) {
                // The answer is read back as a String. A row flagged as answered but holding null
                // keeps the empty text left by clearView.
                if (It.isNotNull(editTextFilterModel.getAnswer())) {
                    mEditTextFilterView.setText((String) editTextFilterModel.getAnswer());
                }
            }

            // edittext view values
            // hint for the edittext view
            if (It.isNotEmpty(editTextFilterModel.getHint())) {
                // A non-empty hint from the model wins. Otherwise the field falls back to
                // R.string.enter_text.
                mEditTextFilterView.setHint(editTextFilterModel.getHint());
            } else {
                mEditTextFilterView.setHint(R.string.enter_text);
            }
            // input type for the edit-text
            if (It.isNotZero(editTextFilterModel.getInputType())) {
                // A zero input type leaves the EditText's current input type unchanged.
                mEditTextFilterView.setInputType(editTextFilterModel.getInputType());
            }
        }

        /**
         * used to clear the edittext of any data and text-change-listeners
         */
        @Override
        public void clearView() {
            if (mTextWatcher != null) {
                mEditTextFilterView.removeTextChangedListener(mTextWatcher);
            }
            mEditTextFilterView.setText("");
        }
    }
}
