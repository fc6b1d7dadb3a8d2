/*
 * Adds a row to a layout for each suggestion the user picks from an autocomplete field, and keeps
 * the picked labels in a list so the same label cannot be added twice. The constructor receives
 * two parallel lists: items holds the label shown for each suggestion and keys holds the value
 * stored as that row's tag. Every added row has a delete button whose listener is given the same
 * selectedItems list and the label.
 */
package com.callevik.android.onItemClicks;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callevik.android.R;
import com.callevik.android.filters.TokenAutoCompleteMultiSelect;
import com.callevik.android.onClicks.OnClickListenerDeleteItemQuantity;

import java.util.ArrayList;

public class OnItemClickCustomAutoCompleteView implements AdapterView.OnItemClickListener {

    Context context;
    AutoCompleteTextView customAutoCompleteView;
    LinearLayout linearLayoutSelectedOption;
    /**
     * Labels added so far, used for the duplicate check; it starts empty and is appended to on
     * each new pick.
     */
    ArrayList<String> selectedItems;
    ArrayList<String> items;
    ArrayList<String> keys;

    public OnItemClickCustomAutoCompleteView(Context context, AutoCompleteTextView customAutoCompleteView, LinearLayout linearLayoutSelectedOption, ArrayList<String> itemsOutputList, ArrayList<String> keysOutputList) {
        this.context = context;
        this.customAutoCompleteView = customAutoCompleteView;
        this.linearLayoutSelectedOption = linearLayoutSelectedOption;
        items = itemsOutputList;
        keys = keysOutputList;
        selectedItems = new ArrayList<>();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if (customAutoCompleteView instanceof TokenAutoCompleteMultiSelect)
            customAutoCompleteView.setText(customAutoCompleteView.getText() + " ");
        // The field is emptied after every pick, so the next search starts from blank text whether
        // or not the pick was accepted.
        customAutoCompleteView.setText("");
        // The clicked position indexes items and keys together, so both lists must be in the same
        // order as the suggestions the adapter shows.
        final String item = items.get(position);
        // Duplicates are found by label text, not by key, so two suggestions with the same label
        // but different keys count as one.
        if (selectedItems.contains(item))
            Toast.makeText(context, R.string.already_selected, Toast.LENGTH_SHORT).show();
        else {
            View viewInflated = View.inflate(context, R.layout.tab_form_item_quantity, null);
            TextView textView = (TextView) viewInflated.findViewById(R.id.textViewItem);
            textView.setTag(keys.get(position));
            textView.setText(item);
            ImageButton buttonDelete = (ImageButton) viewInflated.findViewById(R.id.buttonClear);
            buttonDelete.setOnClickListener(new OnClickListenerDeleteItemQuantity(linearLayoutSelectedOption, viewInflated, selectedItems, item));
            // Index 0 puts the newest pick at the top of the layout, above the earlier rows.
            linearLayoutSelectedOption.addView(viewInflated, 0);
            // The label is recorded only after its row exists, so the list and the visible rows
            // stay in step.
            selectedItems.add(item);
        }
    }

    public ArrayList<String> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(ArrayList<String> selectedItems) {
        this.selectedItems = selectedItems;
    }
}
