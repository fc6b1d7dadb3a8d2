// Stand-in for the project's fork of evrencoskun TableView, which no registry serves.
package com.evrencoskun.tableview.adapter.recyclerview.holder;

import android.view.View;

/** Stand-in for evrencoskun TableView's AbstractSorterViewHolder: a cell holder of a sortable header. */
public abstract class AbstractSorterViewHolder extends AbstractViewHolder {
    public AbstractSorterViewHolder(View itemView) {
        super(itemView);
    }
}
