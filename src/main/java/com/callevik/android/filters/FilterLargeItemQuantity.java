/*
 * Filter for an item picker that matches typed text against the adapter's own item list, or starts
 * a background load when that list is empty. When items exist, performFiltering calls filterList,
 * which keeps the case-insensitive matches and publishes them. With no items it checks the network
 * and, given a URI, starts a CallBackLargeItems thread. publishResults posts the adapter update to
 * the UI thread, swapping in the matches or restoring the full list.
 */
package com.callevik.android.filters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.Filter;
import android.widget.Toast;

import com.callevik.android.R;
import com.callevik.android.adapters.AdapterLargeItemQuantity;
import com.callevik.android.tools.UtilitiesApplication;

import java.util.ArrayList;

public class FilterLargeItemQuantity extends Filter {

    Context context;
    AdapterLargeItemQuantity adapterLargeItemQuantity;
    Uri uri;
    /**
     * This is the same list object as the adapter's listItems, so clearing or filling it here
     * changes the adapter's full list too.
     */
    ArrayList<String> originalListItems;

    Filter.FilterResults filterResults = new Filter.FilterResults();

    ArrayList<String> filteredList = new ArrayList<>();


    public FilterLargeItemQuantity(Context context, AdapterLargeItemQuantity adapterLargeItemQuantity, Uri uri) {
        this.originalListItems = adapterLargeItemQuantity.listItems;
        this.context = context;
        this.adapterLargeItemQuantity = adapterLargeItemQuantity;
        this.uri = uri;
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence searchText) {
        Log.d("logSearchString", "performFiltering");
        // An empty list cannot match anything, so a load is started instead; a non-empty list is
        // matched without the network.
        if (originalListItems.size() > 0) {
            Log.d("logSearchString", "list of large data set found");
            filterList();
        } else {
            UtilitiesApplication utilitiesApplication = new UtilitiesApplication(context);
            if (!utilitiesApplication.checkInternetConnection())
                Toast.makeText(context, R.string.internet_connection_is_required, Toast.LENGTH_SHORT).show();
            else {
                if (uri != null) {
                    uri.toString();
                    new Thread(new CallBackLargeItems(this, context, uri)).start();
                }
            }
        }

        // A started load runs on its own thread, so this returns without waiting for it.
        return filterResults;
    }


    public void refreshFilterResult(ArrayList<String> listItems) {
        Log.d("logSearchString", "refreshFilterResult");
        this.originalListItems.clear();
        for (int i = 0; i < listItems.size(); i++)
            this.originalListItems.add(listItems.get(i));
        filterResults.values = this.originalListItems;
        filterResults.count = this.originalListItems.size();
        publishResults(null, filterResults);
    }

    public void filterList() {
        filteredList = new ArrayList<>();
        for (String item :
                originalListItems) {
            // Matching uses the adapter's current view text, not the searchText argument, with
            // both sides lowercased. For example, the text "ab" keeps "Cable", and empty text
            // keeps every item.
            if (item.toLowerCase().contains(adapterLargeItemQuantity.getCustomAutoCompleteViewText().toLowerCase())) {
                Log.d("logSearchString", "Found character:" + item);
                filteredList.add(item);
            }
        }
        filterResults.values = filteredList;
        filterResults.count = filteredList.size();
        publishResults(null, filterResults);
    }


    @Override
    protected void publishResults(CharSequence sequence, FilterResults results) {
        Log.d("logSearchString", "publishResults");
        // Both paths go through the UI thread; filterList builds a fresh list each time, so the
        // list handed to filteredItems is not changed afterwards.
        if (results != null && results.count > 0) {
            // Held in a final local so the posted Runnable uses the list as it is now, even if
            // filterList later points filteredList at another list.
            final ArrayList<String> publishedList = filteredList;
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapterLargeItemQuantity.filteredItems = publishedList;
                    adapterLargeItemQuantity.notifyDataSetChanged();
                }
            });
        } else {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With no matches the adapter falls back to its full list and is invalidated.
                    adapterLargeItemQuantity.filteredItems = adapterLargeItemQuantity.listItems;
                    adapterLargeItemQuantity.notifyDataSetInvalidated();
                }
            });
        }
    }
}
