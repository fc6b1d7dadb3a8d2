/*
 * Filter for a company search box that fetches suggestions from a web API instead of matching them
 * locally. performFiltering hides two form sections when the typed text differs from the selected
 * company. It then queues an asynchronous Retrofit request, hands this filter to its callback, and
 * returns the shared result object as it stands. refreshFilterResult copies a delivered list into
 * the held suggestion list and publishes it to the adapter.
 */
package com.callevik.android.filters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import com.callevik.android.ActivitySelectCompany;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceCompanyApi;
import com.callevik.android.adapters.AdapterSearchCompany;
import com.callevik.android.callBacks.CallBackSearchCompanies;
import com.callevik.android.models.ModelCompany;

import java.util.List;

public class FilterCompanyList extends Filter {

    Context context;

    /**
     * One result object is reused by every call, so performFiltering returns whatever
     * refreshFilterResult last put in it; its count stays zero until the first refresh.
     */
    Filter.FilterResults filterResults = new Filter.FilterResults();

    AdapterSearchCompany adapterSearchCompany;

    List<ModelCompany> listCompanySuggestions;


    public FilterCompanyList(List<ModelCompany> listCompanySuggestions, Context context, AdapterSearchCompany adapterSearchCompany) {
        this.listCompanySuggestions = listCompanySuggestions;
        this.context = context;
        this.adapterSearchCompany = adapterSearchCompany;
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence searchText) {
        // The context must be an ActivitySelectCompany, or this cast throws.
        ActivitySelectCompany activitySelectCompany = (ActivitySelectCompany) context;


        if (searchText != null && !searchText.equals(activitySelectCompany.getSelectedCompany())) {
            activitySelectCompany.setLinearLayoutUserIdAndPasswordVisibility(View.GONE);
            activitySelectCompany.setLinearLayoutDesignationCompanyEmailIdVisibility(View.GONE);
        }
        if (searchText != null) {
            retrofit2.Retrofit retrofitFactoryGlobal = RetrofitFactory.getInstance();
            ServiceInterfaceCompanyApi serviceInterfaceCompanyApi = retrofitFactoryGlobal.create(ServiceInterfaceCompanyApi.class);
            Log.i("logSearchString", searchText.toString());

            // The cast needs searchText to be a String at run time, and enqueue means filtering
            // does not wait for the reply.
            serviceInterfaceCompanyApi.getCompanyByFirstCharacter((String) searchText).enqueue(new CallBackSearchCompanies(this, context));

        }

        return filterResults;

    }


    public void refreshFilterResult(List<ModelCompany> listCompanySuggestions) {
        // The list is cleared before copying, so passing the held list itself leaves it empty.
        this.listCompanySuggestions.clear();
        for (int i = 0; i < listCompanySuggestions.size(); i++)
            this.listCompanySuggestions.add(listCompanySuggestions.get(i));
        filterResults.values = this.listCompanySuggestions;
        filterResults.count = this.listCompanySuggestions.size();
        // Called directly with a null sequence, so the adapter is notified on the caller's thread.
        publishResults(null, filterResults);
    }


    @Override
    protected void publishResults(CharSequence sequence, FilterResults results) {
        // Null results or a count of zero invalidate the adapter instead of signalling a change.
        if (results != null && results.count > 0) {
            adapterSearchCompany.notifyDataSetChanged();
        } else {
            adapterSearchCompany.notifyDataSetInvalidated();
        }
    }
}
