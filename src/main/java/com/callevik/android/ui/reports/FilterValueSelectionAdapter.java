/*
 * Multi-choice list of filter values for the column held by a FilterColumnSelectionAdapter. It
 * starts from the values already stored on that column and ticks each row whose item is in the
 * selected list. After every tap it writes the selected list back to the column, so the column and
 * this adapter refer to the same list.
 */
package com.callevik.android.ui.reports;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callevik.android.R;
import com.callevik.android.adapters.MultiSelectionAdapter;
import com.callevik.android.tools.UtilitiesArray;

import java.util.ArrayList;

public class FilterValueSelectionAdapter extends MultiSelectionAdapter {


    public FilterColumnSelectionAdapter columnSelectionAdapter;

    public FilterValueSelectionAdapter(FilterColumnSelectionAdapter columnSelectionAdapter, ArrayList searchList,
                                       ArrayList selectedItemsList,  Context context) {
        super(searchList, selectedItemsList, context);
        this.columnSelectionAdapter = columnSelectionAdapter;
        // This dereferences columnSelectionAdapter.selectedColumn, so both must be non-null when
        // the adapter is built. When the column holds no values, setSelectedItems is skipped and
        // whatever the superclass constructor set remains.
        if(UtilitiesArray.notBlank(columnSelectionAdapter.selectedColumn.getSelectedValues())) {
            setSelectedItems(columnSelectionAdapter.selectedColumn.getSelectedValues());
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {
            view = View.inflate(getContext(), R.layout.multi_selection_tab, null);
        }

        final TextView textView = (TextView) view.findViewById(R.id.textViewItem);
        final Object data = getSearchSourceList().get(position);

        textView.setText(data.toString());


        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBoxSelection);
        // A new listener is set on every bind, so a recycled checkbox calls selectView with the
        // position it now shows.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectView(position);
            }
        });

        // The checked state is set both ways because a recycled row may still be ticked from an
        // earlier item.
        if (this.getSelectedItems().contains(data)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        return view;
    }


    @Override
    public void selectView(int position) {
        super.selectView(position);
        // keep the column's selected values in sync with this adapter
        columnSelectionAdapter.selectedColumn.setSelectedValues(getSelectedItems());
    }

    @Override
    public ArrayList<Object> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public void setSelectedItems(ArrayList<Object> selectedItems) {
        // The list itself is stored rather than a copy, so changes to it are shared with the
        // ColumnData it came from.
        this.selectedItems = selectedItems;
    }


}
