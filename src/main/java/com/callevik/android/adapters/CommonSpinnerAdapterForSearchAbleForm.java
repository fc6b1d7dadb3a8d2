/*
 * Filtering dropdown over arbitrary objects. selectionList holds the full set, searchSourceList
 * the rows shown, and each row displays toString. It differs from CommonSpinnerAdapter in two
 * ways: the constructor strips nulls with no emptiness check, and a filter that matches nothing
 * restores the full list instead of leaving it empty. Callers change the rows through filterList
 * and refreshList, which both rebuild from selectionList.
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

import java.util.ArrayList;

public class CommonSpinnerAdapterForSearchAbleForm extends ArrayAdapter {
    ArrayList searchSourceList;
    Context context;

    ArrayList selectionList;

    /**
     * strings and selectionList are the same object, so the null removal here also cleans the full
     * set later used by filterList and refreshList.
     */
    public CommonSpinnerAdapterForSearchAbleForm(ArrayList strings, Context context) {
        super(context, R.layout.single_selection_tab, R.id.textViewItem);
        this.selectionList = strings;
        searchSourceList = new ArrayList();
        //remove null elements from list before adding into searchSourceList
        UtilitiesArray.removeNullEntries(strings);
        this.searchSourceList.addAll(strings);
        this.context = context;
    }


    /**
     * The count and items read searchSourceList, so only the current filtered rows reach the
     * spinner.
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
    public View getView(int pos, View view, ViewGroup parent) {

        if (view == null) {
            view = View.inflate(context, R.layout.single_selection_tab, null);
        }

        // Rows are recycled through view; the text is always reset from the object at pos.
        TextView textItem = view.findViewById(R.id.textViewItem);
        Object realModel = searchSourceList.get(pos);
        if (realModel instanceof ReportData) {
            Log.d("", "");
        } else {
            Log.d("", "");
        }
        textItem.setText(realModel.toString());

        return view;
    }


    /**
     * Example: with the items "Red" and "Blue", the filter "bl" shows only "Blue", while "x"
     * matches neither and brings both back. Matching ignores letter case.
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
        // no match: show the whole list again
        if (searchSourceListMeta.size() > 0) {
            searchSourceList.clear();
            searchSourceList.addAll(searchSourceListMeta);
            notifyDataSetChanged();
        } else {
            refreshList();
        }


    }

    /**
     * Restores every item from selectionList and tells the spinner to redraw.
     */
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
     * Nulls are stripped from the new list; any later filterList or refreshList replaces its
     * contents from selectionList.
     */
    public void setSearchSourceList(ArrayList<Object> searchSourceList) {
        this.searchSourceList = searchSourceList;
        UtilitiesArray.removeNullEntries(this.searchSourceList);
    }

    /**
     * Returns the stored context, which setContext may replace, not the one handed to super.
     */
    @NonNull
    @Override
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
