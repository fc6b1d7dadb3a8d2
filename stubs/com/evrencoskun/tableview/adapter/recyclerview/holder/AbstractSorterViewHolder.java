package com.evrencoskun.tableview.adapter.recyclerview.holder;

import android.view.View;

/** Stand-in for evrencoskun TableView's AbstractSorterViewHolder: a cell holder of a sortable header. */
public abstract class AbstractSorterViewHolder extends AbstractViewHolder {
    public AbstractSorterViewHolder(View itemView) {
        super(itemView);
    }
}
