/*
 * Shows a read-only list of item titles and quantities taken from a LinkedHashMap whose values are
 * maps holding "title" and "quantity". Row order follows the map's insertion order through a key
 * list copied once in the constructor.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.callevik.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class ItemQuantityAdapter extends BaseAdapter {

    LinkedHashMap linkedHashMap;
    ArrayList keyList;
    Context context;

    public ItemQuantityAdapter(LinkedHashMap linkedHashMap, Context context){
        this.linkedHashMap = linkedHashMap;
        Set keySet = this.linkedHashMap.keySet();

        // The key list is a snapshot, so keys added to the map later are not counted or shown
        // until a new adapter is built.
        keyList = new ArrayList(keySet);
        this.context = context;
    }

    @Override
    public int getCount() {
        return keyList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup view2) {

        if(null == view){
            view =  View.inflate(context,R.layout.item_quantity_list_cell,null);
        }

        TextView itemTitle = view.findViewById(R.id.textViewItem);
        EditText quantity = view.findViewById(R.id.editTextQuantity);

        // The quantity field is disabled, making the row display-only.
        quantity.setEnabled(false);

        // Each value must be a HashMap, or a subclass such as LinkedHashMap, and its "title" must
        // be a String.
        HashMap hashMap = (HashMap) linkedHashMap.get(keyList.get(i));

        itemTitle.setText((String) hashMap.get("title"));
        // String.valueOf lets numeric quantities display. A missing quantity shows the text
        // "null".
        quantity.setText(String.valueOf(hashMap.get("quantity")));

        return view;
    }
}
