/*
 * Shows a list of strings, one per row, inflating the layout id given to the constructor and
 * writing each string into that layout's textViewItem view.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.callevik.android.R;

import java.util.ArrayList;

/**
 * Adapter that shows a list of strings, e.g. for an AutoCompleteTextView.
 */


public class AdapterCustomAutoCompleteView extends ArrayAdapter<String> {

    int layoutResourceId;
    Context mContext;
    ArrayList<String> infoItemQuantities;

    public AdapterCustomAutoCompleteView(Context context, int layoutResourceId, ArrayList<String> infoItemStrings) {
        super(context, layoutResourceId, infoItemStrings);
        this.layoutResourceId = layoutResourceId;
        this.mContext = context;
        this.infoItemQuantities = infoItemStrings;
    }

    /**
     * Delegates to ArrayAdapter, which uses a row's position as its id.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row the list hands back is reused; only a null one is inflated.
        if (convertView == null) {
            convertView = View.inflate(mContext, layoutResourceId, null);
        }

        // Reads the list passed to the constructor directly by position rather than through
        // getItem.
        String singleQuantityItem = infoItemQuantities.get(position);

        // The row layout must contain a textViewItem view, or setText is called on null.
        TextView textView = (TextView) convertView.findViewById(R.id.textViewItem);
        textView.setText(singleQuantityItem);

        return convertView;

    }
}
