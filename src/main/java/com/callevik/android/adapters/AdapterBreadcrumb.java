/*
 * Shows each string of a breadcrumb title list as one text view in a RecyclerView, in list order.
 */
package com.callevik.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;

import java.util.ArrayList;

public class AdapterBreadcrumb extends RecyclerView.Adapter<AdapterBreadcrumb.ViewHolder> {
    /**
     * The empty list is replaced by the constructor's argument, so the caller's list is the one
     * shown, and later edits to it appear once the adapter is notified.
     */
    private ArrayList<String> crumbsTitle = new ArrayList<>();
    Context context;

    public AdapterBreadcrumb(ArrayList<String> crumbsTitle, Context context) {
        this.crumbsTitle = crumbsTitle;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.breadcrumb_text, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Position indexes crumbsTitle directly, which stays in range because getItemCount reports
        // the same list's size.
        viewHolder.crumbsTitle.setText(crumbsTitle.get(position));
    }

    @Override
    public int getItemCount() {
        return crumbsTitle.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView crumbsTitle;

        public ViewHolder(View view) {
            super(view);
            crumbsTitle = (TextView) view.findViewById(R.id.crumb_text);
        }
    }
}
