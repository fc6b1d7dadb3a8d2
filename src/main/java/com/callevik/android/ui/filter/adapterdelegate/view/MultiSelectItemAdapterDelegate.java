package com.callevik.android.ui.filter.adapterdelegate.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Interfaces.CallBackMultiSelectSpinner;
import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.ui.filter.FilterColumnItemAdapter;
import com.callevik.android.ui.filter.model.BaseFilterModel;
import com.callevik.android.ui.filter.model.filtermodel.FilterModelType;
import com.callevik.android.ui.filter.model.filtermodel.view.MultiSelectViewFilterModel;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.adapterdelegate.AdapterDelegate;
import com.callevik.android.widgets.adapterdelegate.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Used for the display of Multi-select Item view for the filter perference view
 */
public class MultiSelectItemAdapterDelegate extends AdapterDelegate<List<BaseFilterModel>> {

    /**
     * Compared by reference in isForViewType, so only models with this exact type constant use the
     * multi-select row.
     */
    private static final FilterModelType FILTER_MODEL_TYPE = MultiSelectViewFilterModel.FILTER_MODEL_TYPE; //the filtermodel type desired by the adapter delegate

    private FilterColumnItemAdapter.SelectItemListener mSimpleLabelListener;

    /**
     * Constructor function to set the itscallbacks for selecting the item in adapter-delegate
     *
     * @param simpleLabelListener the callbacks
     */
    public MultiSelectItemAdapterDelegate(FilterColumnItemAdapter.SelectItemListener simpleLabelListener) {
        this.mSimpleLabelListener = simpleLabelListener;
    }

    /**
     * Used to check if the adapter-delegate corresponding to the certain position in recyclerview
     * is of multi-select item type
     *
     * @param items    list of items in adapter-delegate
     * @param position position of data item being queried
     * @return true if of multi-select filter model type else false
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
        return new MultiSelectFilterViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_multi_select_filter_view, parent, false), parent.getContext(), mSimpleLabelListener);
    }

    /**
     * Defines the view to bind for adapter row item
     */
    @Override
    protected void onBindViewHolder(
            @NonNull List<BaseFilterModel> items, int position, @NonNull RecyclerView.ViewHolder viewHolder,
            @NonNull List<Object> payloads) {

        MultiSelectFilterViewHolder multiSelectFilterViewHolder = (MultiSelectFilterViewHolder) viewHolder;
        multiSelectFilterViewHolder.clearView();
        multiSelectFilterViewHolder.bindView((MultiSelectViewFilterModel) items.get(position), position);
    }

    /**
     * Used to provide the binding actions for the Multi select item view
     */
    static class MultiSelectFilterViewHolder extends BaseViewHolder<MultiSelectViewFilterModel> {

        /**
         * parent layout linear layout for the display action
         */
        @BindView(R.id.parent_layout)
        LinearLayout mConstraintLayoutParentLayout;

        /**
         * Text view View to click for viewing the options and selecting them
         */
        @BindView(R.id.text_view_arrow_view)
        TextView textView;

        /**
         * List View for the display of the selected options form multi select item view
         */
        @BindView(R.id.recycler_view_multi_select)
        ListView listView;

        private ArrayAdapter<String> mAdapterToDisplaySelectedItems;

        private Context mContext;

        private FilterColumnItemAdapter.SelectItemListener mSimpleLabelListener;

        public MultiSelectFilterViewHolder(@NonNull View itemView, @NonNull Context context, FilterColumnItemAdapter.SelectItemListener simpleLabelListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = context;
            mSimpleLabelListener = simpleLabelListener;
        }

        /**
         * Used to set data to item view and bind the view to handle click actions
         */
        @Override
        public void bindView(final MultiSelectViewFilterModel multiSelectViewFilterModel, final int position) {

            // set selected or de-selected
            mConstraintLayoutParentLayout.setSelected(mSimpleLabelListener.isSelected(position));

            // click action for parent layout
            mConstraintLayoutParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSimpleLabelListener.itemSelected(position);
                }
            });


            // The associated object must be a ModelSchemaProperty whose enum list is an ArrayList
            // of strings, or these casts throw.
            final ModelSchemaProperty schemaProperty = (ModelSchemaProperty) multiSelectViewFilterModel.getAssociatedObject();
            final ArrayList<String> itemsList = schemaProperty.getEnumList();

            // A fresh empty list is made on each bind and handed to the selection dialog.
            final ArrayList<String> codesSelectedByUser = new ArrayList<>();

            // The displayed list starts empty on every bind. Only the restore step below or a
            // dialog callback fills it.
            mAdapterToDisplaySelectedItems = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
            listView.setAdapter(mAdapterToDisplaySelectedItems);

            // show the filter by the data tag included in the enum list
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The options come from the schema's enum list, and the schema title labels
                    // the dialog.
                    SpinnerFragment.showMultiSelectionList(itemsList, codesSelectedByUser, schemaProperty.getTitle(), "No tag", new CallBackMultiSelectSpinner() {
                        @Override
                        public void selectedItems(ArrayList selectedItem) {

                            /**
                             * set the answer for the user input
                             */
                            Set s = new HashSet();
                            // A HashSet drops duplicate selections but does not keep their order.
                            s.addAll(selectedItem);
                            selectedItem.clear();
                            selectedItem.addAll(s);
                            // The same deduplicated list is used for the answer and for the rows
                            // shown below.
                            multiSelectViewFilterModel.setAnswer(splitTheList(selectedItem));


                            // Cleared first, so the list shows only the latest selection instead
                            // of adding to earlier ones.
                            mAdapterToDisplaySelectedItems.clear();
                            mAdapterToDisplaySelectedItems.addAll(selectedItem);
                            mAdapterToDisplaySelectedItems.notifyDataSetChanged();
                        }
                    });
                }
            });

            // set the answer if there is one already added
            if (multiSelectViewFilterModel.isAnswerAdded()) {
                if (It.isNotNull(multiSelectViewFilterModel.getAnswer())) {
                    String answerJsonArray = (String) multiSelectViewFilterModel.getAnswer();
                    ArrayList<String> selectedItems = new ArrayList<>();

                    // String.split drops trailing empty strings, so the trailing comma written by
                    // splitTheList yields no empty item. "b,a," gives ["b","a"].
                    String[] stringSpliit = answerJsonArray.split(",");
                    for (int i = 0; i < stringSpliit.length; i++) {
                        if (!stringSpliit[i].isEmpty()) {
                            selectedItems.add(stringSpliit[i]);
                        }
                    }

                    // Duplicates are removed the same way as on selection, and the restored order
                    // is not kept.
                    Set s = new HashSet();
                    s.addAll(selectedItems);
                    selectedItems.clear();
                    selectedItems.addAll(s);

                    codesSelectedByUser.addAll(selectedItems);
                    mAdapterToDisplaySelectedItems.addAll(selectedItems);
                    mAdapterToDisplaySelectedItems.notifyDataSetChanged();
                }
            }
        }

        /**
         * Used to join the items into a comma-separated string
         */
        public String splitTheList(ArrayList<String> selectedItem) {
            // An empty list returns "".
            String finalString = "";
            for (String itemCode : selectedItem) {
                // Each item is prepended with a comma after it, so ["a","b"] gives "b,a,".
                finalString = itemCode + "," + finalString;
            }
            return finalString;
        }

        @Override
        public void clearView() {

        }
    }
}
