package com.callevik.android.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

// Read-only list of the values chosen in a multi-select answer, one text row per value.
public class MultiSelectAdapter extends ArrayAdapter<String> {

    public MultiSelectAdapter(ArrayList<String> values, Context context, ListView listView) {
        super(context, android.R.layout.simple_list_item_1, values);
    }
}
