/*
 * Feeds an autocomplete dropdown of companies from listCompanySuggestions, which starts empty.
 * Count, item lookup and rows all read that list. Each getFilter call hands the same list object
 * and this adapter to a new FilterCompanyList.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.callevik.android.R;
import com.callevik.android.filters.FilterCompanyList;
import com.callevik.android.models.ModelCompany;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter which is used to feed data in dropdown auto complete
 */
public class AdapterSearchCompany extends ArrayAdapter<ModelCompany> {

    Context context;

    /**
     * This list is never reassigned here. It is passed by reference to each filter, so anything
     * the filter puts in it is what the adapter shows.
     */
    private List<ModelCompany> listCompanySuggestions = new ArrayList<>();


    public AdapterSearchCompany(Context context) {
        super(context, R.layout.tab_form_item_with_arrow);
        this.context = context;
    }


    @Override
    public int getCount() {
        return listCompanySuggestions.size();
    }

    @Override
    public ModelCompany getItem(int position) {
        return listCompanySuggestions.get(position);
    }


    @Override
    public Filter getFilter() {
        return new FilterCompanyList(listCompanySuggestions, context, this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused; inflating happens only when none is supplied.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.tab_form_item_with_arrow, null);
        }
        ModelCompany modelCompany = listCompanySuggestions.get(position);
        TextView textViewItem = (TextView) convertView.findViewById(R.id.textViewItem);
        textViewItem.setText(modelCompany.getName());
        // Stores the company id on the row view as its tag, next to the displayed name.
        convertView.setTag(modelCompany.getCompanyId());

        return convertView;
    }


}
