// Stand-in for the project's fork of evrencoskun TableView, which no registry serves.
package com.evrencoskun.tableview.adapter.recyclerview.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for evrencoskun TableView's AbstractViewHolder: the holder of one table cell. */
public abstract class AbstractViewHolder extends RecyclerView.ViewHolder {
    public AbstractViewHolder(View itemView) {
        super(itemView);
    }
}
