/*
 * Supplies the rows of an AutoCompleteTextView dropdown from a list of strings. Count, item lookup
 * and row views all read filteredItems, which both constructors set to the same list object as
 * listItems. Each getFilter call creates a FilterLargeItemQuantity with the context, this adapter
 * and uri, which is null when the three-argument constructor is used.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.TextView;

import com.callevik.android.R;
import com.callevik.android.filters.FilterLargeItemQuantity;

import java.util.ArrayList;

/**
 * Adapter which is used to feed data in dropdown auto complete
 */
public class AdapterLargeItemQuantity extends ArrayAdapter<String> {

    Context context;


    public ArrayList<String> listItems;
    /**
     * This starts as the very object in listItems. Until it is reassigned, any change to one list
     * shows in the other.
     */
    public ArrayList<String> filteredItems;
    AutoCompleteTextView customAutoCompleteView;
    Uri uri;


    public AdapterLargeItemQuantity(Context context, Uri uri, ArrayList<String> listItems, AutoCompleteTextView customAutoCompleteView) {
        super(context, R.layout.tab_form_item_with_arrow);
        this.listItems = listItems;
        this.filteredItems = listItems;
        this.uri = uri;
        this.context = context;
        this.customAutoCompleteView = customAutoCompleteView;
    }

    /**
     * Leaves uri null, so the filter receives no uri.
     */
    public AdapterLargeItemQuantity(Context context, ArrayList<String> listItems, AutoCompleteTextView customAutoCompleteView) {
        super(context, R.layout.tab_form_item_with_arrow);
        this.listItems = listItems;
        this.context = context;
        this.filteredItems = listItems;
        this.customAutoCompleteView = customAutoCompleteView;

    }


    @Override
    public int getCount() {
        return filteredItems.size();
    }

    @Override
    public String getItem(int position) {
        return filteredItems.get(position);
    }


    @Override
    public Filter getFilter() {
        // A new filter is created on each call, with the current context and uri.
        return new FilterLargeItemQuantity(context,this,uri);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused; inflating happens only when none is supplied.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.tab_form_item_with_arrow, null);
        }

        String item = filteredItems.get(position);

        TextView textViewItem = (TextView) convertView.findViewById(R.id.textViewItem);

        textViewItem.setText(item);

        return convertView;
    }


    /**
     * Reads the text currently typed in the autocomplete view rather than a stored value.
     */
    public String getCustomAutoCompleteViewText() {
        return customAutoCompleteView.getText().toString();
    }
}
