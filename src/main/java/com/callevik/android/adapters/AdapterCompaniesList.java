package com.callevik.android.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelCompanyUserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the approved companies from the local database by company name.
 */
public class AdapterCompaniesList extends BaseAdapter {
    Context context;
    public List<ModelCompanyUserProfile> modelCompanyUserProfiles = new ArrayList<>();

    public AdapterCompaniesList(Context context) {
        this.context = context;
        // Loads the list on the calling thread during construction.
        fetchCompaniesList();
    }

    public void fetchCompaniesList() {
        modelCompanyUserProfiles = ORMQueries.getApprovedCompanies();
        notifyDataSetChanged();
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        // The query result may be null, which is treated as an empty list.
        if (modelCompanyUserProfiles == null)
            return 0;
        return modelCompanyUserProfiles.size();
    }

    /**
     * Items are not exposed through this method.
     *
     * @return always null.
     */
    @Override
    public Object getItem(int position) {

        return null;
    }

    /**
     * Row ids are not used.
     *
     * @return always 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates a new row showing the company name at the given position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates a fresh row on every call rather than reusing convertView.
        View view = View.inflate(context, R.layout.tab_open_close_group_selector, null);
        final TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(modelCompanyUserProfiles.get(position).getCompanyName());
        return view;
    }
}
