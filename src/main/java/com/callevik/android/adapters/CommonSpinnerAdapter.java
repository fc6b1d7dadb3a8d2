/*
 * Dropdown adapter over arbitrary objects, with text filtering. selectionList holds the full set
 * and searchSourceList holds the rows shown, each displayed through toString. filterList rebuilds
 * the shown rows from the full set, keeping items whose text contains the filter in any letter
 * case, and refreshList restores them all. super gets no data, so the count and the items come
 * only from the overrides here.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callevik.android.R;
import com.callevik.android.models.ReportData;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;

public class CommonSpinnerAdapter extends ArrayAdapter {
      public ArrayList searchSourceList;
    public Context context;

    public ArrayList selectionList;

    /**
     * Null entries are stripped from the caller's list in place, so selectionList, being that same
     * list, is also null-free.
     */
    public CommonSpinnerAdapter(ArrayList strings, Context context) {
        super(context, R.layout.single_selection_tab, R.id.textViewItem);
        this.selectionList = strings;
        searchSourceList = new ArrayList();
        if (It.isNotEmptyList(strings))
            UtilitiesArray.removeNullEntries(strings);
        //remove null elements from list before adding into searchSourceList
        this.searchSourceList.addAll(strings);
        this.context = context;
    }


    /**
     * The count and items come from searchSourceList, so the spinner sees only the filtered rows.
     */
    @Override
    public int getCount() {
        return searchSourceList.size();
    }

    @Override
    public Object getItem(int position) {
        return searchSourceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {

        if (view == null) {
            // Inflated with no parent when there is no recycled view.
            view = View.inflate(context, R.layout.single_selection_tab, null);
        }

        TextView textItem = view.findViewById(R.id.textViewItem);
        Object realModel = searchSourceList.get(pos);
        if (realModel instanceof ReportData) {
            Log.d("", "");
        } else {
            Log.d("", "");
        }
        // The row shows toString, the same text that filterList matches against.
        textItem.setText(realModel.toString());

        return view;
    }

    /**
     * Example: the filter "ab" keeps "Cab" and "ABC" but not "Acb"; an empty filter keeps
     * everything, since every string contains "".
     */
    public void filterList(String filter) {

        searchSourceList.clear();
        searchSourceList.addAll(selectionList);
        ArrayList searchSourceListMeta = new ArrayList();
        for (Object model : searchSourceList) {
            if (model.toString().toLowerCase().contains(filter.toLowerCase())) {
                searchSourceListMeta.add(model);
            }
        }
        searchSourceList.clear();
        searchSourceList.addAll(searchSourceListMeta);
        notifyDataSetChanged();

    }

    public void refreshList() {
        searchSourceList.clear();
        searchSourceList.addAll(selectionList);
        notifyDataSetChanged();
    }

    public ArrayList<Object> getSelectionList() {
        return this.selectionList;
    }

    public void setSelectionList(ArrayList<Object> selectionList) {
        this.selectionList = selectionList;
    }

    public ArrayList<Object> getSearchSourceList() {
        return searchSourceList;
    }

    /**
     * Replaces the shown rows and strips their nulls; the next filterList or refreshList rebuilds
     * them from selectionList.
     */
    public void setSearchSourceList(ArrayList<Object> searchSourceList) {
        this.searchSourceList = searchSourceList;
        UtilitiesArray.removeNullEntries(this.searchSourceList);
    }

    /**
     * Returns the stored field, which setContext can change, not the context passed to super.
     */
    @NonNull
    @Override
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
