/*
 * Shows MultiValue entries with a primary line and an optional secondary line inflated from the
 * multi_value_cell layout. The resource id given to the constructor goes to ArrayAdapter, but
 * getView always inflates its own layout instead. A recycled row has its secondary line shown
 * again or hidden on every bind, so visibility left from another row never carries over.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.callevik.android.R;
import com.callevik.android.models.MultiValue;

import java.util.List;

public class MultiValueArrayAdapter extends ArrayAdapter<MultiValue> {
    public MultiValueArrayAdapter(Context context, int textViewResourceId, List<MultiValue> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MultiValue value = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.multi_value_cell, parent, false);
        }

        TextView primaryTextView = (TextView) convertView.findViewById(R.id.primaryTextView);
        TextView secondaryTextView = (TextView) convertView.findViewById(R.id.secondaryTextView);

        primaryTextView.setText(value.getPrimary());
        if (value.getSecondary() != null) {
            // A secondary value of "home" shows as "~  home". An empty string still shows the line
            // as "~  ".
            secondaryTextView.setText("~" + "  " + value.getSecondary());
            secondaryTextView.setVisibility(View.VISIBLE);
        } else {
            secondaryTextView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
