// Stand-in for the project's fork of evrencoskun TableView, which no registry serves.
package com.evrencoskun.tableview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.evrencoskun.tableview.listener.ITableViewListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for evrencoskun TableView (project fork): a ViewGroup with a corner view, a row-header
 * list and, in a shared horizontal scroller, a column-header list above a cell list. Each list item
 * is one table row whose cells come from the {@link AbstractTableAdapter}; the row-header and cell
 * lists scroll together, and taps and long presses go to the {@link ITableViewListener}.
 */
public class TableView extends LinearLayout {
    private static final int COLUMN_HEADERS = 0, ROW_HEADERS = 1, CELLS = 2;

    private final FrameLayout cornerLayout;
    private final RecyclerView rowHeaderRecyclerView, columnHeaderRecyclerView, cellRecyclerView;
    private final List<RecyclerView.ItemDecoration> horizontalSeparators = new ArrayList<>();
    private AbstractTableAdapter adapter;
    private ITableViewListener tableViewListener;
    private boolean hasFixedWidth, ignoreSelectionColors, showVerticalSeparators = true;
    private int selectedColor = Color.LTGRAY, unSelectedColor = Color.TRANSPARENT;
    private View selectedView;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        cornerLayout = new FrameLayout(context);
        rowHeaderRecyclerView = createList(ROW_HEADERS);
        columnHeaderRecyclerView = createList(COLUMN_HEADERS);
        cellRecyclerView = createList(CELLS);

        LinearLayout left = new LinearLayout(context);
        left.setOrientation(VERTICAL);
        left.addView(cornerLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        left.addView(rowHeaderRecyclerView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));
        LinearLayout right = new LinearLayout(context);
        right.setOrientation(VERTICAL);
        right.addView(columnHeaderRecyclerView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        right.addView(cellRecyclerView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));
        HorizontalScrollView scroller = new HorizontalScrollView(context);
        scroller.addView(right, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(left, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scroller, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        RecyclerView.OnScrollListener scrollTogether = new RecyclerView.OnScrollListener() {
            private boolean following;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (following || dy == 0) {
                    return;
                }
                following = true;
                (recyclerView == cellRecyclerView ? rowHeaderRecyclerView : cellRecyclerView).scrollBy(0, dy);
                following = false;
            }
        };
        rowHeaderRecyclerView.addOnScrollListener(scrollTogether);
        cellRecyclerView.addOnScrollListener(scrollTogether);
        setShowHorizontalSeparators(true);
    }

    private RecyclerView createList(int kind) {
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RowAdapter(kind));
        return list;
    }

    public void setAdapter(AbstractTableAdapter adapter) {
        this.adapter = adapter;
        adapter.setTableView(this);
        adapter.notifyDataSetChanged();
    }

    public AbstractTableAdapter getAdapter() {
        return adapter;
    }

    /** Called by the adapter when new items arrive: the corner view is replaced. */
    public void setCornerView(View corner) {
        cornerLayout.removeAllViews();
        if (corner != null) {
            cornerLayout.addView(corner);
        }
    }

    public void setTableViewListener(ITableViewListener tableViewListener) {
        this.tableViewListener = tableViewListener;
    }

    public RecyclerView getCellRecyclerView() {
        return cellRecyclerView;
    }

    public RecyclerView getColumnHeaderRecyclerView() {
        return columnHeaderRecyclerView;
    }

    public RecyclerView getRowHeaderRecyclerView() {
        return rowHeaderRecyclerView;
    }

    /** Column widths always come from the holders' own layout params; the flag is kept for callers. */
    public void setHasFixedWidth(boolean hasFixedWidth) {
        this.hasFixedWidth = hasFixedWidth;
    }

    public void setIgnoreSelectionColors(boolean ignoreSelectionColors) {
        this.ignoreSelectionColors = ignoreSelectionColors;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setUnSelectedColor(int unSelectedColor) {
        this.unSelectedColor = unSelectedColor;
    }

    public void setRowHeaderWidth(int rowHeaderWidth) {
        rowHeaderRecyclerView.getLayoutParams().width = rowHeaderWidth;
        rowHeaderRecyclerView.requestLayout();
    }

    public void setShowHorizontalSeparators(boolean show) {
        RecyclerView[] lists = {columnHeaderRecyclerView, rowHeaderRecyclerView, cellRecyclerView};
        for (int i = 0; i < lists.length; i++) {
            if (horizontalSeparators.size() > i) {
                lists[i].removeItemDecoration(horizontalSeparators.get(i));
            }
            if (show) {
                if (horizontalSeparators.size() <= i) {
                    horizontalSeparators.add(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
                }
                lists[i].addItemDecoration(horizontalSeparators.get(i));
            }
        }
    }

    public void setShowVerticalSeparators(boolean show) {
        showVerticalSeparators = show;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the tapped view is coloured, and only the previously tapped view is reset to the
     * unselected colour. The library's TableView also shades the rest of a selected row or column.
     */
    private void select(View view) {
        if (ignoreSelectionColors) {
            return;
        }
        if (selectedView != null) {
            selectedView.setBackgroundColor(unSelectedColor);
        }
        selectedView = view;
        view.setBackgroundColor(selectedColor);
    }

    /** Holds the cell holders of one table row, laid out side by side. */
    private static class RowHolder extends RecyclerView.ViewHolder {
        final List<AbstractViewHolder> cells = new ArrayList<>();
        final List<Integer> viewTypes = new ArrayList<>();

        RowHolder(LinearLayout row) {
            super(row);
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RowHolder> {
        private final int kind;

        RowAdapter(int kind) {
            this.kind = kind;
        }

        /** Column headers may also come as one flat list, which is then a single header row. */
        private List<?> rows() {
            if (adapter == null) {
                return Collections.emptyList();
            }
            if (kind == COLUMN_HEADERS) {
                List<?> headers = adapter.getColumnHeaderItems();
                return headers.isEmpty() || headers.get(0) instanceof List ? headers : Collections.singletonList(headers);
            }
            return kind == ROW_HEADERS ? adapter.getmRowHeaderItems() : adapter.getmCellItems();
        }

        @Override
        public int getItemCount() {
            return rows().size();
        }

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(HORIZONTAL);
            GradientDrawable divider = new GradientDrawable();
            divider.setColor(Color.LTGRAY);
            divider.setSize(1, 1);
            row.setDividerDrawable(divider);
            return new RowHolder(row);
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, final int row) {
            Object rowItem = rows().get(row);
            List<?> items = rowItem instanceof List ? (List<?>) rowItem : Collections.singletonList(rowItem);
            LinearLayout rowLayout = (LinearLayout) holder.itemView;
            rowLayout.setShowDividers(showVerticalSeparators ? SHOW_DIVIDER_MIDDLE : SHOW_DIVIDER_NONE);
            while (holder.cells.size() > items.size()) {
                holder.cells.remove(holder.cells.size() - 1);
                holder.viewTypes.remove(holder.viewTypes.size() - 1);
                rowLayout.removeViewAt(rowLayout.getChildCount() - 1);
            }
            for (int column = 0; column < items.size(); column++) {
                int viewType = kind == COLUMN_HEADERS ? adapter.getColumnHeaderItemViewType(column)
                        : kind == ROW_HEADERS ? adapter.getRowHeaderItemViewType(row) : adapter.getCellItemViewType(column);
                boolean stale = column < holder.cells.size() && holder.viewTypes.get(column) != viewType;
                if (stale) {
                    holder.cells.remove(column);
                    holder.viewTypes.remove(column);
                    rowLayout.removeViewAt(column);
                }
                if (stale || column >= holder.cells.size()) {
                    RecyclerView.ViewHolder created = kind == COLUMN_HEADERS ? adapter.onCreateColumnHeaderViewHolder(rowLayout, viewType)
                            : kind == ROW_HEADERS ? adapter.onCreateRowHeaderViewHolder(rowLayout, viewType)
                            : adapter.onCreateCellViewHolder(rowLayout, viewType);
                    holder.cells.add(column, (AbstractViewHolder) created);
                    holder.viewTypes.add(column, viewType);
                    rowLayout.addView(created.itemView, column);
                }
                bindCell(holder.cells.get(column), items.get(column), column, row);
            }
        }

        private void bindCell(final AbstractViewHolder cell, Object item, final int column, final int row) {
            if (kind == COLUMN_HEADERS) {
                adapter.onBindColumnHeaderViewHolder(cell, item, column, row);
            } else if (kind == ROW_HEADERS) {
                adapter.onBindRowHeaderViewHolder(cell, item, column, row);
            } else {
                adapter.onBindCellViewHolder(cell, item, column, row);
            }
            cell.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(view);
                    if (tableViewListener == null) {
                        return;
                    }
                    if (kind == COLUMN_HEADERS) {
                        tableViewListener.onColumnHeaderClicked(cell, column);
                    } else if (kind == ROW_HEADERS) {
                        tableViewListener.onRowHeaderClicked(cell, row);
                    } else {
                        tableViewListener.onCellClicked(cell, column, row);
                    }
                }
            });
            cell.itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (tableViewListener == null) {
                        return false;
                    }
                    if (kind == COLUMN_HEADERS) {
                        tableViewListener.onColumnHeaderLongPressed(cell, column);
                    } else if (kind == ROW_HEADERS) {
                        tableViewListener.onRowHeaderLongPressed(cell, row);
                    } else {
                        tableViewListener.onCellLongPressed(cell, column, row);
                    }
                    return true;
                }
            });
        }
    }
}
