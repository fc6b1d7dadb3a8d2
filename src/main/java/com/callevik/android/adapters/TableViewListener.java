/*
 * Handles taps and long presses on a report table. A cell tap navigates when the report's chart
 * config defines navigation levels for the tapped column and a node matches the row's first
 * heading. Otherwise it expands or collapses the tapped row, but skips grand-total rows. Expanding
 * or collapsing edits the adapter's row header and cell lists in place, using the report's
 * ancestry map and the adapter's backup copy, and notifies both recycler adapters. It then toggles
 * the row in the report's collapsed-row list. Long presses show a tooltip with the cell's text and
 * dismiss any tooltip still showing.
 */
package com.callevik.android.adapters;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.listener.ITableViewListener;
import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.custom.components.Cell;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.NavLevelConfigurations;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.models.NodeDetails;
import com.callevik.android.models.ReportData;
import com.callevik.android.models.ReportGraphNode;
import com.callevik.android.ui.reports.ReportTableAdapter;
import com.callevik.android.utils.code.It;
import com.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public class TableViewListener implements ITableViewListener {
    private Toast mToast;
    private TableView mTableView;
    /**
     * The tooltip from the last long press, kept so that the next long press can dismiss it before
     * showing a new one.
     */
    private Tooltip tooltip;
    private ReportData reportData;

    public TableViewListener(TableView tableView, ReportData reportData) {
        this.mTableView = tableView;
        this.reportData = reportData;
    }

    @Override
    public void onCellClicked(@NonNull RecyclerView.ViewHolder cellView, int columnPosition, int rowPosition) {

        if(reportData.getChartConfig() != null && It.isNotEmptyList(reportData.getChartConfig().getNavLevelConfigurations())){
            for (NavLevelConfigurations navLevelConfiguration : reportData.getChartConfig().getNavLevelConfigurations()) {
                // Navigation applies only to the columns whose key matches a level's key, and each
                // matching level is tried in turn.
                if(navLevelConfiguration.getKey().equals(reportData.getColumns().get(columnPosition).getKey())){
                    NodeDetails nodeDetails= null;
                    for(NodeDetails nodeDetails1: navLevelConfiguration.getNodeDetails()){
                        // The row's first heading value is compared with each node's value, and
                        // the first match wins.
                        if(nodeDetails1.getValue().equals(((ArrayList) reportData.getReportUtilityModel().getHeadingsAndMatrixForRows().getHeadings().get(rowPosition)).get(0))){
                            nodeDetails = nodeDetails1;
                            break;
                        }
                    }
                    if(nodeDetails != null){
                        // The node is loaded from the database by the stored id and opened in a
                        // new screen from the foreground activity.
                        NavigationNode navigationNode = ORMQueries.getDashboardNodesWithId(UUID.fromString(nodeDetails.getNodeId()));
                        AdaniTileActivity.openAdaniTileActivity((Activity) ApplicationFile.getInstance().getForeGroundContext(), navigationNode.getNodeId().toString());
                    }
                }
            }
        }else {
            if (It.isNotEmptyList(reportData.getReportUtilityModel().getFlatReportUtilityModel())) {
                ReportGraphNode graphNode = reportData.getReportUtilityModel().getFlatReportUtilityModel().get(rowPosition);
                // Grand-total rows neither expand nor collapse; this check runs only when the flat
                // model has entries.
                if (graphNode != null && graphNode.isGrandTotalNode()){
                    return;
                }
            }
            performExpandCollapse(mTableView, reportData, rowPosition);
        }
    }

    /**
     * Expands a collapsed row by inserting its direct children from the backup data, or collapses
     * an expanded row by removing the deeper rows that follow it. The decision uses the
     * collapsed-row list before the toggle at the end.
     */
    private static void performExpandCollapse(TableView tableView, ReportData originalReportData, int rowPosition) {
        // Pointer to Adapter to manipulate the data List and other stuff in the tableView Cluster
        ReportTableAdapter tableAdapter = (ReportTableAdapter) tableView.getAdapter();
        ReportData reportDataBackUp = ((ReportTableAdapter) tableView.getAdapter()).reportDataBackUp;

        ArrayList<Cell> rowCellItems = originalReportData.getReportUtilityModel().getCellList().get(rowPosition);
        Cell firstItem = rowCellItems.get(0);
        int rowNum = firstItem.getRow();
        // Collapsed state is keyed by the row number stored in the first cell, not by the
        // displayed position, so it still holds after rows above are inserted or removed.
        boolean isCollapsed = originalReportData.getCollapsedRows().contains(rowNum);

        if(originalReportData.getAncestryMap() != null){
            ArrayList<Integer> ancestryList = originalReportData.getAncestryMap().get(rowNum);
            if(It.isNotEmptyList(ancestryList)) {

                List<List<Integer>> dataRowsToAdd = new ArrayList<>();
                List<List<Cell>> dataRowCellsToAdd = new ArrayList<>();

                // The ancestry map's own list is rewritten without duplicates and sorted, so this
                // cleanup persists in the map.
                HashSet<Integer> indexHashSetToProcess = new HashSet<>(ancestryList);
                ancestryList.clear();
                ancestryList.addAll(indexHashSetToProcess);

                if (isCollapsed) {
                    // Ascending order lets children be appended in their original order before
                    // insertion.
                    Collections.sort(ancestryList);
                } else {
                    Collections.sort(ancestryList, Collections.reverseOrder());
                }

                if(isCollapsed){

                    for (int rowPositionToCheck : ancestryList) {

                        // Editing the Changed and original data for MultiDimensional Data
                        if (ReportTableAdapter.isRowIsCollapsedRows(rowPositionToCheck, originalReportData)) {

                            ArrayList<Cell> childCellItems = reportDataBackUp.getCells().get(rowPositionToCheck);
                            Cell child = childCellItems.get(0);

                            // Only direct children, one level deeper, are inserted. For example,
                            // tapping a level-1 row brings back its level-2 rows while level-3
                            // rows stay hidden.
                            if(child.getLevelOfCell() == firstItem.getLevelOfCell()+1){
                                dataRowCellsToAdd.add(reportDataBackUp.getCells().get(rowPositionToCheck));
                                dataRowsToAdd.add((List) reportDataBackUp.getRowHeaders().get(rowPositionToCheck));
                                // A child that has its own descendants is recorded as collapsed,
                                // so it appears collapsed and needs its own tap to open.
                                if(originalReportData.getAncestryMap().get(rowPositionToCheck) != null) {
                                    originalReportData.addIndexToCollapsedRows(rowPositionToCheck);
                                }
                            }
                        }
                    }
                }else {
                    ArrayList<Integer> itemsToRemove = new ArrayList<>();
                    // Scans the displayed rows that follow for as long as they are deeper than the
                    // tapped row. For example, at position 4 on level 1, rows 5 and 6 on level 2
                    // are taken, and the scan stops at row 7 on level 1. The catch ends the scan
                    // at the end of the list.
                    int i = rowPosition+1;
                    try {
                        while (tableAdapter.getmCellItems().get(i).get(0).getLevelOfCell() > firstItem.getLevelOfCell()) {
                            itemsToRemove.add(i);
                            i++;
                        }
                    }catch (IndexOutOfBoundsException ignored){
                    }
                    // Removing from the highest index down keeps the lower indices valid, e.g. 6
                    // is removed before 5.
                    Collections.sort(itemsToRemove, Collections.reverseOrder());
                    for (int index:itemsToRemove){
                        tableAdapter.getmRowHeaderItems().remove(index);
                        tableAdapter.getmCellItems().remove(index);
                    }
                }

                // Original data updating process after Remove operation
                if (isCollapsed) {
                    // Children go directly after the tapped row in order, e.g. two children of the
                    // row at position 4 land at 5 and 6, shifting later rows down.
                    for (int i = 0; i < dataRowsToAdd.size(); i++) {
                        tableAdapter.getmRowHeaderItems().add(rowPosition+1+i,dataRowsToAdd.get(i));
                        tableAdapter.getmCellItems().add(rowPosition+1+i,dataRowCellsToAdd.get(i));
                    }
                }
            }
        }
        // Both recyclers are refreshed so that row headers and cells stay aligned after the lists
        // change.
        tableView.getAdapter().getCellRecyclerViewAdapter().notifyDataSetChanged();
        tableView.getAdapter().getRowHeaderRecyclerViewAdapter().notifyDataSetChanged();

        // The toggle runs last because the list edits above depend on the state before the tap.
        collapseRowsForIndex(originalReportData, rowPosition);
    }

    /**
     * Toggles the tapped row's number in the collapsed-row list: removes its first occurrence if
     * present, otherwise adds it. The list is left sorted.
     */
    public static void collapseRowsForIndex(ReportData originalReportData, int rowPosition) {
        Log.d("on Cell Clicked", "on Cell Clicked");

        ArrayList<Cell> rowCellItems = originalReportData.getReportUtilityModel().getCellList().get(rowPosition);
        Cell firstItem = rowCellItems.get(0);
        int rowNum = firstItem.getRow();
        if(originalReportData.getCollapsedRows().contains(rowNum)) {
            for (int i = 0; i < originalReportData.getCollapsedRows().size(); i++) {
                // Comparing intValue() avoids comparing Integer objects by reference.
                if (originalReportData.getCollapsedRows().get(i).intValue() == rowNum) {
                    originalReportData.getCollapsedRows().remove(i);
                    break;
                }
            }
        }else {
            originalReportData.addIndexToCollapsedRows(rowNum);
        }
        Collections.sort(originalReportData.getCollapsedRows());
    }

    @Override
    public void onCellLongPressed(@NonNull RecyclerView.ViewHolder cellView, int columnPosition, int rowPosition) {
        showToast("Cell " + columnPosition + " " + rowPosition + " has been long pressed.");
        showToastOnLongPress(cellView);
    }

    @Override
    public void onColumnHeaderClicked(@NonNull RecyclerView.ViewHolder columnHeaderView, int columnPosition) {
        List<Object> columnListToSort = new ArrayList<>();
    }

    @Override
    public void onColumnHeaderLongPressed(@NonNull RecyclerView.ViewHolder columnHeaderView, int columnPosition) {
        showToastOnLongPress(columnHeaderView);
    }

    /**
     * Unlike a cell tap, a row header tap always expands or collapses and has no grand-total
     * check.
     */
    @Override
    public void onRowHeaderClicked(@NonNull RecyclerView.ViewHolder rowHeaderView, int rowPosition) {
        performExpandCollapse(mTableView, reportData, rowPosition);
    }

    @Override
    public void onRowHeaderLongPressed(@NonNull RecyclerView.ViewHolder rowHeaderView, int rowPosition) {
        showToastOnLongPress(rowHeaderView);
    }

    private void showToast(String message) {
    }

    /**
     * Shows the holder's cell text as a white tooltip anchored on the cell container, which closes
     * when tapped. Every holder passed here must be a MyCellViewHolder or the cast throws,
     * including row and column header holders.
     */
    public void showToastOnLongPress(RecyclerView.ViewHolder cellView){
        if(cellView != null){
            if(tooltip != null && tooltip.isShowing()){
                tooltip.dismiss();
            }
            tooltip = new Tooltip.Builder(((ReportTableAdapter.MyCellViewHolder)cellView).cellContainerView)
                    .setBackgroundColor(ContextCompat.getColor(mTableView.getContext(),R.color.white))
                    .setTextColor(ContextCompat.getColor(mTableView.getContext(),R.color.toolbarTextColor))
                    .setText(((ReportTableAdapter.MyCellViewHolder)cellView).tableViewCellTextView.getText().toString())
                    .setDismissOnClick(true).show();
        }
    }
}
