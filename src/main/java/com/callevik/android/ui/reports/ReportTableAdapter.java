/*
 * Renders a report as a scrollable grid: a report table adapter that turns a ReportData model into
 * cell, column-header, row-header and corner views. Each bind method fills in text and colours
 * first, then applies column hiding, merged-range borders and the collapsible row hierarchy taken
 * from the report's ancestry map and collapsed rows. All three kinds of holder use one cell
 * layout, so every bind resets the view state it depends on. Widths and heights come from the
 * static cellWidth and cellHeight helpers, so headers, cells and the corner line up.
 */
package com.callevik.android.ui.reports;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractSorterViewHolder;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.callevik.android.R;
import com.callevik.android.custom.components.Cell;
import com.callevik.android.custom.components.CellRange;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ColumnData;
import com.callevik.android.models.ReportData;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.utils.code.It;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;

/**
 * Column headers are ColumnData, row headers are Integer, and cells are passed as Object but are
 * always cast to Cell when bound.
 */
public class ReportTableAdapter extends AbstractTableAdapter<ColumnData, Integer, Object> {
    Activity context;
    public ReportData reportData, reportDataBackUp;

    /**
     * reportData stays null with this constructor and the bind methods read it, so it must be
     * assigned before the table binds anything.
     */
    public ReportTableAdapter(Activity mContext) {
        super(mContext);
        this.context = mContext;

    }

    /**
     * Attaches the adapter to the given TableView so onCreateCornerView can later read the
     * row-header list width from it.
     */
    public ReportTableAdapter(Activity mContext, TableView tableView, ReportData reportData1, ReportData reportData2) {
        super(mContext);
        setTableView(tableView);
        this.context = mContext;
        reportData = reportData1;
        reportDataBackUp = reportData2;
    }


    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        // The same table_view_cell layout is used for body cells and for both kinds of header, so
        // holders are interchangeable in shape.
        View view = LayoutInflater.from(context).inflate(R.layout.table_view_cell, parent, false);
        MyCellViewHolder myCellViewHolder = new MyCellViewHolder(view);
        adjustCellWidth(myCellViewHolder);
        return myCellViewHolder;

    }


    @Override
    public void onBindCellViewHolder(AbstractViewHolder viewHolder, Object cellItemModel, int columnPosition, int rowPosition) {
        // Get the holder to update cell item text
        MyCellViewHolder holder = (MyCellViewHolder) viewHolder;
        com.callevik.android.custom.components.Cell cell = (Cell) cellItemModel;
        // A Double is shown with two decimals, for example 3.14159 becomes "3.14" and 0.5 becomes
        // "0.50". Any other non-null content uses toString, and null shows "-".
        if (cell.getContent() != null && cell.getContent() instanceof Double) {
            double doubleValue = (Double) cell.getContent();
            NumberFormat formatter = new DecimalFormat("#0.00");
            holder.tableViewCellTextView.setText(formatter.format(doubleValue));
        } else if (cell.getContent() != null) {
            holder.tableViewCellTextView.setText(cell.getContent().toString());
        } else {
            holder.tableViewCellTextView.setText("-");
        }

        holder.cellContainerView.setBackgroundColor(ContextCompat.getColor(context, R.color.cell_column_color));
        holder.cellContainerView.setBackgroundColor(ContextCompat.getColor(context, R.color.lighter_gray));
        holder.tableViewCellTextView.setTextColor(ContextCompat.getColor(context, R.color.black_text));
        holder.tableViewCellTextView.setTextSize(13f);

        // Report column 0 is the row-header dimension whose title is shown in the corner view, so
        // table column i is looked up as report column i+1.
        processHiddenColumnsIfAny(holder, columnPosition+1);
        // Only the first conditional format's background and font colours are applied, and only
        // when the cell's condition result is true.
        if (cell.getColumnData().getConditionalFormats() != null && cell.isConditionResult()) {

            holder.cellContainerView.setBackgroundColor(Color.parseColor(cell.getColumnData().getConditionalFormats().get(0).getBgColor()));
            holder.tableViewCellTextView.setTextColor(Color.parseColor(cell.getColumnData().getConditionalFormats().get(0).getFontColor()));
        }

        // Called last so that section colours from the ancestry hierarchy override the plain and
        // conditional backgrounds set above.
        rowExpandCollapseLogic(rowPosition, holder.tableViewCellTextView, false,holder);

        Log.d("row/column", rowPosition + "/" + columnPosition);
        Log.d("cell", String.valueOf(cell.getContent()) + "position row, column" + rowPosition + "," + columnPosition);
    }
    /**
     * If any column was hidden, we should hide it accordingly
     */
    private void processHiddenColumnsIfAny(MyCellViewHolder holder, int columnPosition) {
        try {
            ColumnData columnData = reportData.getColumns().get(columnPosition);
            if (columnData.getHidden() != null && columnData.getHidden()) {
                RelativeLayout cellContainerView = holder.cellContainerView;
                cellContainerView.getLayoutParams().width = 0;
            } else {
                RelativeLayout cellContainerView = holder.cellContainerView;
                cellContainerView.getLayoutParams().width = cellWidth(reportData, context);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Splits on underscores into language and country. For example "en_US" gives ("en", "US"),
     * "fr" gives ("fr", ""), and an empty string gives ("", "").
     */
    public java.util.Locale getLocaleFromString(String localeString) {
        StringTokenizer localeParser = new StringTokenizer(localeString, "_");
        String language = "";
        if (localeParser.hasMoreTokens()) {
            language = (String) localeParser.nextElement();
        }

        String country = "";
        if (localeParser.hasMoreTokens()) {
            country = (String) localeParser.nextElement();
        }

        return new java.util.Locale(language, country);
    }

    /*** Column Header View Holder */
    @Override
    public RecyclerView.ViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.table_view_cell, parent, false);

        MyCellViewHolder columnHeaderViewHolder = new MyCellViewHolder(layout);
        // Column headers are drawn as white text on the dark text colour, the reverse of body
        // cells.
        columnHeaderViewHolder.cellContainerView.setBackgroundColor(ContextCompat.getColor(context, R.color.black_text));
        columnHeaderViewHolder.tableViewCellTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
        adjustCellWidth(columnHeaderViewHolder);
        return columnHeaderViewHolder;
    }
    /**
     * Applies the shared column width to a freshly created holder and requests a layout so the new
     * size takes effect.
     */
    public void adjustCellWidth(MyCellViewHolder columnHeaderViewHolder){
        RelativeLayout cellContainerView = columnHeaderViewHolder.cellContainerView;
        cellContainerView.getLayoutParams().width = cellWidth(reportData, context);
        cellContainerView.requestLayout();
    }

    /**
     * Reloads the report from the database by id and reports true when any column there is
     * transposed and not flat, provided the axes are not switched. This can only be true inside
     * ReportDataActivity.
     */
    private boolean columnHeaderHidden(ReportData reportData) {
        boolean titleClicked = false;
        if (context instanceof ReportDataActivity) {
            ReportData updatedReportDataFromDatabase = ORMQueries.getReportDataById(reportData.getReportId());
            if (UtilitiesArray.notBlank(reportData.getColumns())) {
                for (ColumnData columnData : updatedReportDataFromDatabase.getColumns()) {
                    if (columnData.getTranspose() && !columnData.isFlat()) {
                        titleClicked = true;
                    }

                }
            } else {
                Log.e("", "");
            }
        }
        if (context instanceof ReportDataActivity && titleClicked && !reportData.isSwitchXY()) {
            return true;
        }
        return false;
    }

    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder viewHolder, Object columnHeaderItemModel, int columnPosition, int rowPosition) {
        // Get the holder to update cell item text
        MyCellViewHolder holder = (MyCellViewHolder) viewHolder;
        if (columnHeaderItemModel != null) {
            Log.d("column header", columnHeaderItemModel.toString() + "position row, column" + rowPosition + "," + columnPosition);
            holder.tableViewCellTextView.setText(columnHeaderItemModel.toString());
        } else {
            holder.tableViewCellTextView.setText("");
        }

        // Column headers never show the sort icon.
        holder.sortImageView.setVisibility(View.GONE);
        processHiddenColumnsIfAny(holder, columnPosition+1);
        // Column-header merging uses the column cell ranges; row headers use the row ranges
        // instead.
        cellMergeLogic(holder, rowPosition, columnPosition, reportData.getReportUtilityModel().getCellRangesForColumns());
    }


    @Override
    public RecyclerView.ViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.table_view_cell, parent, false);

        MyCellViewHolder rowHeaderViewHolder = new MyCellViewHolder(layout);
        adjustCellWidth(rowHeaderViewHolder);
        return rowHeaderViewHolder;
    }

    /**
     * Collapses a container to zero height when columnHeaderHidden reports true, and otherwise
     * restores the standard 35dp row height.
     */
    private void hideCellIfNeeded(RelativeLayout cellContainerView) {
        float cellHeight = cellHeight(context);
        if (columnHeaderHidden(reportData)) {
            cellContainerView.getLayoutParams().height = 0;
        } else {
            cellContainerView.getLayoutParams().height = (int) cellHeight;
        }
    }

    @Override
    public void onBindRowHeaderViewHolder(AbstractViewHolder viewHolder, Object rowHeaderItemModel, int columnPosition, int rowPosition) {
        // Get the holder to update row header item text
        MyCellViewHolder holder = (MyCellViewHolder) viewHolder;

        // The text is set fresh on every bind before rowExpandCollapseLogic runs, so the "[+] " or
        // "[-] " prefix is added once per bind and never piles up on a recycled view.
        if (rowHeaderItemModel != null) {
            holder.tableViewCellTextView.setText(rowHeaderItemModel.toString());
            Log.d("row header", rowHeaderItemModel.toString() + "position row, column" + rowPosition + "," + columnPosition);
        } else {
            holder.tableViewCellTextView.setText("");
        }
        holder.tableViewCellTextView.setTextSize(13f);
        holder.cellContainerView.setBackgroundColor(ContextCompat.getColor(context, R.color.tableDimensionColor));
        holder.tableViewCellTextView.setTextColor(ContextCompat.getColor(context, R.color.black_text));
        holder.tableViewCellTextView.setTextSize(13f);
        // If there is chart config available, then we will mark the only dimension as blue to show that it is a link
        if (reportData.getChartConfig() != null && It.isNotEmptyList(reportData.getChartConfig().getNavLevelConfigurations())) {
            holder.tableViewCellTextView.setTextColor(ContextCompat.getColor(context, R.color.blue_color_link));
        }
        cellMergeLogic(holder, rowPosition, columnPosition, reportData.getReportUtilityModel().getCellRangesForRows());
        rowExpandCollapseLogic(rowPosition, holder.tableViewCellTextView, true,holder);
        Log.d("row", rowPosition + "");
    }

    /**
     * Up to four columns share the full screen width, for example 1080px / 3 = 360px each. With
     * more than four, each column is a fixed 120dp converted to pixels for the current density.
     */
    public static int cellWidth(ReportData reportData, Activity context) {

        float pxInDps = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                120f,
                context.getResources().getDisplayMetrics());
        int colSize = reportData.getColumns().size();
        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        if (colSize > 4) {
            colSize = (int) pxInDps;
        } else {
            colSize = width / colSize;
        }
        return colSize;
    }

    /**
     * A fixed 35dp row height in pixels, for example 105px at a density factor of 3.
     */
    public static int cellHeight(Activity context) {
        float pxInDps = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                35f,
                context.getResources().getDisplayMetrics());
        return (int) pxInDps;
    }


    /**
     * Styles a row from its first cell. Nothing is changed when the report has no ancestry map.
     * Section rows get a level-based background and parent-row handling, parent rows get only the
     * handling, and other rows get a grey header background. Returns true only inside
     * ReportDataActivity.
     */
    public boolean rowExpandCollapseLogic(int rowPosition, TextView cell, boolean rowHeader, MyCellViewHolder viewHolder) {
        boolean titleClicked = false;
        if (context instanceof ReportDataActivity) {
            titleClicked = true;
        }
        Cell cellContent = getmCellItems().get(rowPosition).get(0);
        float cellHeight = cellHeight(context);

        if (reportData.getAncestryMap() == null || reportData.getAncestryMap().keySet().size() <= 0) {

        } else {
            if (cellContent.isPartOfSection()) {
                try {
                    // The level indexes the shared colour array. A level outside the array,
                    // negative or too deep, falls back to the last colour.
                    viewHolder.cellContainerView.setBackgroundColor(Color.parseColor(ReportData.colorArray[cellContent.getLevelOfCell()]));
                } catch (IndexOutOfBoundsException e) {
                    viewHolder.cellContainerView.setBackgroundColor(Color.parseColor(ReportData.colorArray[ReportData.colorArray.length - 1]));
                }
                handleParentRow(cellContent, rowPosition, rowHeader, cell);
            } else if (cellContent.isParentRow()) {
                handleParentRow(cellContent, rowPosition, rowHeader, cell);
            } else {
                if (rowHeader) {
                    viewHolder.cellContainerView.setBackgroundColor(ContextCompat.getColor(context, R.color.lighter_gray));
                }
                viewHolder.tableViewCellTextView.setTextSize(13f);

            }
        }
        return titleClicked;
    }

    /**
     * Row headers of collapsed parent rows get a "[+] " prefix, except grand-total nodes, and
     * expanded ones get "[-] ". Body cells are passed with rowHeader false and keep their text.
     */
    private void handleParentRow(Cell cellContent, int rowPosition, boolean rowHeader, TextView cell) {
        if (cellContent.isParentRow()) {
            try {
                Cell rowBelow = getmCellItems().get(rowPosition + 1).get(0);
                int levelAboveRow = cellContent.getLevelOfCell();
                int levelBelowRow = rowBelow.getLevelOfCell();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            if (checkIfRowIsCollapsed(cellContent.getRow(), reportData)) {
                if (rowHeader) {
                    if (!reportData.getReportUtilityModel().getFlatReportUtilityModel().get(rowPosition).isGrandTotalNode()) {
                        cell.setText("[+] " + cell.getText());
                    }
                }
            } else {
                if (rowHeader) {
                    cell.setText("[-] " + cell.getText());
                }
            }
        }
    }

    /**
     * A row is a parent exactly when it is a key in the ancestry map.
     */
    public static boolean checkIfParentRow(ReportData reportData, int integer) {
        if (reportData.getAncestryMap().keySet().contains(integer)) {
            return true;
        }
        return false;

    }


    public boolean checkIfRowIsCollapsed(int row, ReportData reportData) {

        if (reportData.getCollapsedRows().contains(row)) {
            return true;
        }
        return false;
    }


    @Override
    public View onCreateCornerView() {
        View corner = LayoutInflater.from(mContext).inflate(R.layout.table_view_corner, null, false);

        TextView cornerTextView = corner.findViewById(R.id.tableViewCellTextView);
        RelativeLayout cellContainerView = corner.findViewById(R.id.cellContainerLayout);
        // The corner takes the current width of the row-header list, and its height spans every
        // column heading row, for example 2 headings × 105px = 210px.
        int wi = getTableView().getRowHeaderRecyclerView().getLayoutParams().width;
        cellContainerView.getLayoutParams().width = wi;
        cellContainerView.getLayoutParams().height = cellHeight(context) * reportData.getReportUtilityModel().getHeadingsAndMatrixForColumns().getHeadings().size();
        if (reportData != null && reportData.getColumns() != null) {
            cornerTextView.setText(reportData.getColumns().get(0).getTitle());
        } else {
            cornerTextView.setText("");
        }
        cellContainerView.setBackgroundColor(ContextCompat.getColor(context, R.color.black_text));
        cornerTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
        return corner;
    }

    /**
     * Counts how many ancestry entries list the row as a descendant. For example, with {2:[3,4],
     * 3:[4]}, row 4 has depth 2 and row 3 has depth 1. Null entries are skipped.
     */
    public static Integer depthForRow(Integer rowNumber, ReportData reportData) {
        int depth = 0;
        ArrayList<Integer> ancestors = new ArrayList<>(reportData.getAncestryMap().keySet());
        Collections.sort(ancestors);
        for (int ancestor : ancestors) {
            if (reportData.getAncestryMap().get(ancestor) == null) {
                continue;
            }

            if (reportData.getAncestryMap().get(ancestor).contains(rowNumber)) {
                ++depth;
            }
        }

        return depth;
    }

    /**
     * True as soon as any ancestry entry lists the row; a row that only appears as a key is not
     * counted.
     */
    public static boolean partOfSection(Integer integer, ReportData reportData) {
        ArrayList<Integer> reportAncestry = new ArrayList<>(reportData.getAncestryMap().keySet());
        Collections.sort(reportAncestry);
        for (Integer index : reportAncestry) {
            if (reportData.getAncestryMap().get(index) == null) {
                continue;
            }
            if (reportData.getAncestryMap().get(index).contains(integer)) {
                return true;
            }
        }

        return false;
    }

    /**
     * A row counts as hidden when any collapsed row's descendant list, read from the report
     * utility model's ancestry map, contains it.
     */
    public static boolean isRowIsCollapsedRows(Integer integer, ReportData reportData) {
        for (Integer row : reportData.getCollapsedRows()) {
            ArrayList<Integer> ancestryMap = reportData.getReportUtilityModel().getAncestryMap().get(row);
            if (ancestryMap == null) {
                continue;
            }
            if (ancestryMap.contains(integer)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every kind of item returns view type 0, so each kind has a single holder layout.
     */
    @Override
    public int getRowHeaderItemViewType(int position) {
        return 0;
    }

    @Override
    public int getColumnHeaderItemViewType(int position) {
        return 0;
    }

    @Override
    public int getCellItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder viewHolder, Object columnHeaderItemModel, int columnPosition) {
    }

    @Override
    public void onBindRowHeaderViewHolder(AbstractViewHolder viewHolder, Object rowHeaderItemModel, int rowPosition) {
    }


    /**
     * Holds the views of table_view_cell. The four border views let cellMergeLogic draw only the
     * outer edges of a merged range.
     */
    public class MyCellViewHolder extends AbstractSorterViewHolder {

        public  final TextView tableViewCellTextView;
        public final ImageView sortImageView;
        public final RelativeLayout cellContainerView;
        public final View leftView,rightView,bottomView,topView;

        public MyCellViewHolder(View itemView) {
            super(itemView);
            tableViewCellTextView = itemView.findViewById(R.id.tableViewCellTextView);
            sortImageView = itemView.findViewById(R.id.sortImageView);
            cellContainerView = itemView.findViewById(R.id.cellContainerLayout);
            leftView = itemView.findViewById(R.id.leftBorder);
            rightView = itemView.findViewById(R.id.rightBorder);
            bottomView = itemView.findViewById(R.id.bottomBorder);
            topView = itemView.findViewById(R.id.topBorder);
        }
    }

    /**
     * Runs only inside ReportDataActivity. It first makes the text and all four borders visible,
     * because a recycled holder may have been merged before, then applies the first matching
     * inclusive range.
     */
    public void cellMergeLogic(MyCellViewHolder col, int rowPosition, int columnPosition, ArrayList<CellRange> listOfCellRanges) {

        if (!(context instanceof ReportDataActivity)) {
            return;
        }

        View left,right,bottom,top, cell;
        left = col.leftView;
        right = col.rightView;
        top = col.topView;
        bottom = col.bottomView;
        cell = col.tableViewCellTextView;
        top.setVisibility(View.VISIBLE);
        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        bottom.setVisibility(View.VISIBLE);
        cell.setVisibility(View.VISIBLE);

        if (listOfCellRanges == null) {
            return;
        }

        for (CellRange cr : listOfCellRanges) {

            // Ranges are inclusive at both ends. For example, rows 0 to 1 and columns 2 to 4 cover
            // six cells, and cell (0,3) keeps only its top border.
            if (rowPosition >= cr.getStart().getRow() &&
                    rowPosition <= cr.getEnd().getRow() &&
                    columnPosition >= cr.getStart().getColumn() &&
                    columnPosition <= cr.getEnd().getColumn()){

                // Only the title cell of a merged range keeps its text
                if (rowPosition == cr.getTitlePosition().getRow() && columnPosition == cr.getTitlePosition().getColumn()) {
                    cell.setVisibility(View.VISIBLE);
                } else {
                    ((TextView)cell).setText("");
                }

                // Inner borders are hidden, and only the sides on the range's edge are shown
                // again, so the range reads as one bordered block.
                left.setVisibility(View.GONE);
                right.setVisibility(View.GONE);
                top.setVisibility(View.GONE);
                bottom.setVisibility(View.GONE);

                if (columnPosition == cr.getStart().getColumn()) {
                    left.setVisibility(View.VISIBLE);
                }
                if (columnPosition == cr.getEnd().getColumn()) {
                    right.setVisibility(View.VISIBLE);
                }
                if (rowPosition == cr.getStart().getRow()) {
                    top.setVisibility(View.VISIBLE);
                }
                if (rowPosition == cr.getEnd().getRow()) {
                    bottom.setVisibility(View.VISIBLE);
                }

           }

        }

    }
}
