// Stand-in for the project's fork of evrencoskun TableView, which no registry serves.
package com.evrencoskun.tableview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.custom.components.Cell;
import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the project's fork of evrencoskun TableView's AbstractTableAdapter. It holds the
 * column headers (one entry per header row), the row headers (per row, one entry per heading
 * level) and the cells (per row, one entry per column), and creates and binds their holders for
 * the {@link TableView}. As in the fork, the row lists are handed out for in-place editing and the
 * cells are typed as the project's {@link Cell}.
 */
public abstract class AbstractTableAdapter<CH, RH, C> {
    protected Context mContext;
    private TableView mTableView;
    private List<CH> mColumnHeaderItems = new ArrayList<>();
    private List<List<RH>> mRowHeaderItems = new ArrayList<>();
    private List<List<C>> mCellItems = new ArrayList<>();

    public AbstractTableAdapter(Context context) {
        mContext = context;
    }

    public void setTableView(TableView tableView) {
        mTableView = tableView;
    }

    public TableView getTableView() {
        return mTableView;
    }

    public void setAllItems(List<CH> columnHeaderItems, List<List<RH>> rowHeaderItems, List<List<C>> cellItems) {
        mColumnHeaderItems = columnHeaderItems != null ? columnHeaderItems : new ArrayList<CH>();
        mRowHeaderItems = rowHeaderItems != null ? rowHeaderItems : new ArrayList<List<RH>>();
        mCellItems = cellItems != null ? cellItems : new ArrayList<List<C>>();
        if (mTableView != null) {
            mTableView.setCornerView(onCreateCornerView());
        }
        notifyDataSetChanged();
    }

    public List<CH> getColumnHeaderItems() {
        return mColumnHeaderItems;
    }

    public List<List<RH>> getmRowHeaderItems() {
        return mRowHeaderItems;
    }

    @SuppressWarnings("unchecked")
    public List<List<Cell>> getmCellItems() {
        return (List<List<Cell>>) (List<?>) mCellItems;
    }

    public RecyclerView.Adapter getColumnHeaderRecyclerViewAdapter() {
        return mTableView != null ? mTableView.getColumnHeaderRecyclerView().getAdapter() : null;
    }

    public RecyclerView.Adapter getRowHeaderRecyclerViewAdapter() {
        return mTableView != null ? mTableView.getRowHeaderRecyclerView().getAdapter() : null;
    }

    public RecyclerView.Adapter getCellRecyclerViewAdapter() {
        return mTableView != null ? mTableView.getCellRecyclerView().getAdapter() : null;
    }

    public void notifyDataSetChanged() {
        if (mTableView != null) {
            getColumnHeaderRecyclerViewAdapter().notifyDataSetChanged();
            getRowHeaderRecyclerViewAdapter().notifyDataSetChanged();
            getCellRecyclerViewAdapter().notifyDataSetChanged();
        }
    }

    public abstract RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract View onCreateCornerView();

    public abstract int getCellItemViewType(int column);

    public abstract int getColumnHeaderItemViewType(int column);

    public abstract int getRowHeaderItemViewType(int row);

    public abstract void onBindCellViewHolder(AbstractViewHolder holder, Object cellItemModel, int columnPosition, int rowPosition);

    public abstract void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItemModel, int columnPosition);

    /** The table binds header cells through this overload; by default it hands on to the other one. */
    public void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItemModel, int columnPosition, int rowPosition) {
        onBindColumnHeaderViewHolder(holder, columnHeaderItemModel, columnPosition);
    }

    public abstract void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object rowHeaderItemModel, int rowPosition);

    /** The table binds row headers through this overload; by default it hands on to the other one. */
    public void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object rowHeaderItemModel, int columnPosition, int rowPosition) {
        onBindRowHeaderViewHolder(holder, rowHeaderItemModel, rowPosition);
    }
}
