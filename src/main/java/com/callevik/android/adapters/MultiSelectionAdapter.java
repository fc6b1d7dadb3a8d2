/*
 * Backs a list or spinner in which each entry has a checkbox for multiple selection. Entries come
 * from the superclass's search source list. The chosen objects are kept in selectedItems and
 * matched by equals, so whether a row is checked depends on membership of its item, not on its
 * position. Each toggle, select-all or deselect-all changes selectedItems and then calls
 * notifyDataSetChanged, so getView redraws every checkbox from the new state.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callevik.android.R;

import java.util.ArrayList;

public class MultiSelectionAdapter extends CommonSpinnerAdapter {
    public ArrayList selectedItems = null;

    /**
     * When the incoming list is not null it is kept as is, not copied. The caller's list therefore
     * changes as the user selects items.
     */
    public MultiSelectionAdapter(ArrayList list, ArrayList incomingSelectedItems, Context context) {
        super(list, context);
        if (incomingSelectedItems == null) {
            selectedItems = new ArrayList();
        } else {
            selectedItems = incomingSelectedItems;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // The row count follows the search source list, so the adapter shows filtered entries when
        // that list is filtered.
        return getSearchSourceList().size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.multi_selection_tab, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.textViewItem);
        Object itemText = getSearchSourceList().get(position);
        textView.setText("" + itemText.toString());

        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBoxSelection);
        // The listener is set again on every bind, replacing the old one. A recycled view
        // therefore always toggles the position it now shows.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectView(position);
            }
        });
        // Sets the checkbox from selectedItems each time, so a recycled view never keeps the
        // checked state of the row it showed before.
        if (selectedItems.contains(itemText)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        return convertView;
    }

    /**
     * Toggles the item at this position: it is removed if present and added if not. Because
     * contains and remove use equals, two equal items in the source list share one selection
     * state.
     */
    public void selectView(int position) {
        Object item = getSearchSourceList().get(position);
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }
        notifyDataSetChanged();
    }

    public void selectAll() {
        if (null == selectedItems) {
            selectedItems = new ArrayList();
        }
        // Replaces selectedItems with a new copy of the source list. Any list returned earlier by
        // getSelectedItems, or passed to the constructor, stops tracking the selection.
        selectedItems = new ArrayList(getSearchSourceList());
        notifyDataSetChanged();
    }

    /**
     * Clears the current list in place, so references held elsewhere see it become empty.
     */
    public void deselectAll() {
        if (null == selectedItems) {
            selectedItems = new ArrayList();
        } else {
            selectedItems.clear();
        }
        notifyDataSetChanged();
    }

    public ArrayList<Object> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(ArrayList<Object> selectedItems) {
        this.selectedItems = selectedItems;
    }

    /**
     * Compares sizes only. For example, 3 source items and 3 selected items give true. If
     * selectedItems was set to null, size throws and the catch returns false.
     */
    public boolean isAllSelected() {
        try {
            if (this.getSearchSourceList().size() == selectedItems.size()) {
                return true;
            } else return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
