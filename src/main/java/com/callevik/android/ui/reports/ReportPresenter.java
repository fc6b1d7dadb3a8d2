/*
 * Drives a report screen by fetching a navigation node's reports from the report API, storing them
 * through ORMQueries, and turning each stored report into a ReportUtilityModel of headings, cells
 * and ranges for the view. User operations (filter, sort, hide) are kept as a list on each
 * ReportData, persisted, and replayed on the raw rows before every rebuild. A report with no x- or
 * y-axis columns becomes a plain table whose first column supplies the row headings, with column
 * formulas and conditions evaluated in a JavaScript context. Any other report is built as a pivot
 * table through ReportDataUtils. currentNode must be set before any fetch, and
 * fetchAndLoadReports() rebuilds transformedReportDatas and its copy on a background task before
 * handing both to the view.
 */
package com.callevik.android.ui.reports;

import android.util.Log;

import com.evrencoskun.tableview.sort.SortState;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceReportApi;
import com.callevik.android.R;
import com.callevik.android.adapters.ReportSortComparator;
import com.callevik.android.custom.components.Cell;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ColumnData;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.models.ReportConfig;
import com.callevik.android.models.ReportData;
import com.callevik.android.models.ReportGraphNode;
import com.callevik.android.models.ReportOperation;
import com.callevik.android.models.ReportOrder;
import com.callevik.android.models.ReportUtilityModel;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.ReportDataUtils;
import com.callevik.android.utils.ReportDataUtils.HeadingsAndMatrix;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.rx.SchedulerProvider;
import com.callevik.android.utils.rx.asynctask.RxAsyncTask;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

import org.liquidplayer.javascript.JSContext;
import org.liquidplayer.javascript.JSValue;

import retrofit2.Call;

/**
 * V is bound to IReportView so getView() exposes the report callbacks; several calls still cast to
 * IReportView explicitly.
 */
public class ReportPresenter<V extends IReportView> extends BasePresenter<V> {
    Preferences preferences;
    ObjectMapper objectMapper;
    /**
     * Only read and written through getNodeId and setNodeId here; the network fetch takes its node
     * id as a parameter instead.
     */
    UUID nodeId;
    /**
     * Node whose reports are shown. Its title, sync time, report config, applied filters and
     * company id feed the view and the API request, and it is persisted after a successful fetch.
     */
    public NavigationNode currentNode;
    /**
     * Receives the freshly fetched reports and is cleared on each successful network fetch, so it
     * must be set before one runs.
     */
    ArrayList<ReportData> reportDataList;
    ArrayList<NavigationNode> navigationNodes;

    /**
     * Report selected in the view. Reloads replace it with a fresh database copy by id, and a
     * refresh copies its operations onto every new report.
     */
    public ReportData currentReport;
    /**
     * Transformed reports handed to the view; filled by the background task of
     * fetchAndLoadReports().
     */
    ArrayList<ReportData> transformedReportDatas = new ArrayList<>();
    /**
     * Parallel list holding getReportDataCopy() of each transformed report, taken before the
     * expand/collapse adjustment is applied.
     */
    ArrayList<ReportData> transformedReportDatasCopy = new ArrayList<>();

    @Inject
    public ReportPresenter(IView view, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(view, schedulerProvider, compositeDisposable);
    }


    /**
     * Appends the operation, creating the list when it is null, and writes the whole list back
     * with ORMQueries.updateReportOperationField before an optional reload. The list order is the
     * order in which getReportDataAfterApplyingAllOperations replays the operations later.
     */
    public void addOperation(ReportOperation reportOperation, ReportData reportData, boolean shouldCreateFloatingReportCollection, boolean clearAllExistingSortOperationsBeforeAddingTheNewReportOperation) {
        if (reportData.getReportOperations() == null) {
            reportData.setReportOperations(new ArrayList<ReportOperation>());
        }
        reportData.getReportOperations().add(reportOperation);
        // HIDE is skipped when operations are replayed on rows; it takes effect through the column
        // recorded in the hidden columns list, which must be non-null.
        if (reportOperation.getOperationType().equals("HIDE")) {
            reportData.getHiddenColumns().add(reportOperation.getColumnData());
        }

        // With the flag set, the new sort becomes the only sort. removeAllSortOperations also
        // strips the entry just appended, so it is added back at the end. Example: [FILTER,
        // SORT_ASC a] plus SORT_DSC b gives [FILTER, SORT_DSC b].
        if ((reportOperation.getOperationType().equals("SORT_DSC") || reportOperation.getOperationType().equals("SORT_ASC")) && clearAllExistingSortOperationsBeforeAddingTheNewReportOperation) {
            removeAllSortOperations(reportData);
            reportData.getReportOperations().add(reportOperation);
        }

        ORMQueries.updateReportOperationField(reportData.getReportId(), reportData.getReportOperations());

        // With the flag off, callers adding several operations in a row, such as sortReportData,
        // can persist each one without a rebuild.
        if (shouldCreateFloatingReportCollection) {
            fetchAndLoadReports();
        }
    }

    /**
     * Rebuilds the list without SORT_ASC and SORT_DSC entries and keeps the other operations in
     * their order. When UtilitiesArray.notBlank rejects the list, it is left untouched.
     */
    private void removeAllSortOperations(ReportData reportData) {
        ArrayList<ReportOperation> reportOperationsTobeAdded = new ArrayList<>();
        if (UtilitiesArray.notBlank(reportData.getReportOperations())) {
            for (ReportOperation op : reportData.getReportOperations()) {
                if (!op.getOperationType().equals("SORT_DSC") && !op.getOperationType().equals("SORT_ASC")) {
                    reportOperationsTobeAdded.add(op);
                }
            }
            reportData.setReportOperations(reportOperationsTobeAdded);
        }
    }

    /**
     * Turns the server's default order entries into stored sort operations. Each entry whose key
     * matches a column adds SORT_ASC for direction ASC and SORT_DSC for any other direction.
     * Earlier sorts are not cleared and the view is not reloaded.
     */
    private void sortReportData(Boolean clearAllExistingSortOperationsBeforeAddingTheNewReportOperation, ReportData reportData) {
        if (UtilitiesArray.notBlank(reportData.getOrder())) {
            for (ReportOrder reportOrder : reportData.getOrder()) {
                ColumnData columnDataForReportOrder = reportData.getColumnByKey(reportOrder.getKey());
                if (columnDataForReportOrder != null) {
                    if (reportOrder.getDirection().equals("ASC")) {
                        // The report is reloaded from the database for every entry. Each
                        // addOperation therefore builds on the list persisted by the previous
                        // call, not on the in-memory object passed in.
                        addOperation(new ReportOperation("SORT_ASC", columnDataForReportOrder), ORMQueries.getReportDataById(reportData.getReportId()), false, false);
                    } else {
                        addOperation(new ReportOperation("SORT_DSC", columnDataForReportOrder), ORMQueries.getReportDataById(reportData.getReportId()), false, false);
                    }
                }

            }
        }
    }

    /**
     * Rebuilds the screen from local storage. Title, sync time and bottom bar are updated at once;
     * a background task then transforms the reports and picks currentReport, and the result is
     * handed to the view. currentNode must be non-null, and the method returns early when there is
     * no view.
     */
    public void fetchAndLoadReports() {
        if (getView() == null) {
            return;
        }
        (getView()).manageBottomBarButtonLayoutVisibility(currentNode, currentReport);
        (getView()).setReportTitle(currentNode.getTitle());
        (getView()).setLastSyncedTimeStamp(currentNode.getLastSyncTimeStamp());
        (getView()).addReportApiOperationsForNode(currentNode);
        getCompositeDisposable().add(new RxAsyncTask<>().execute(new RxAsyncTask.RxAsyncTaskApi() {

            @Override
            public void doInBackground() {
                // Both lists are cleared before transforming, so repeated reloads do not append
                // duplicates of earlier results.
                transformedReportDatas.clear();
                transformedReportDatasCopy.clear();
                // transformFetchedReports reads currentReport, so it must already be set when this
                // runs. The selection below only affects later calls and the bottom bar.
                transformFetchedReports();
                ArrayList<ReportData> reportDatasForNode = (ArrayList<ReportData>) ORMQueries.getReportDatasByNodeId(currentNode.getNodeId());
                if (!UtilitiesArray.notBlank(reportDatasForNode)) {
                    return;
                }
                // The first load picks the node's first stored report. Later loads replace the
                // object with a fresh database copy by id, so persisted operation changes are
                // seen.
                if (currentReport == null) {
                    currentReport = reportDatasForNode.get(0);
                } else {
                    currentReport = ORMQueries.getReportDataById(currentReport.getReportId());
                }
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                // The view may have gone while the task ran, hence the second null check.
                if (getView() != null) {
                    ((IReportView) getView()).setUpReportsRecyclerViewAdapterAndLayoutManager(currentNode, transformedReportDatas, transformedReportDatasCopy);
                    ((IReportView) getView()).manageBottomBarButtonLayoutVisibility(currentNode, currentReport);
                    (getView()).makeRefreshButtonVisible();
                    ((IReportView) getView()).makeReportsRecyclerViewVisible();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors during transformation are only logged; no visibility calls follow, so the
                // view keeps its previous state.
                e.printStackTrace();
            }
        }));


    }

    /**
     * Removes the operation, matched by equals, from the current report as stored in the database,
     * then writes the list back. The stored operations list must be non-null. The in-memory
     * currentReport keeps its old list until the next reload.
     */
    public void removeOperation(ReportOperation reportOperation, boolean createfloatingReportcollection) {
        ReportData originalData = ORMQueries.getReportDataById(currentReport.getReportId());
        originalData.getReportOperations().remove(reportOperation);
        originalData.setReportOperations(originalData.getReportOperations());
        ORMQueries.updateReportOperationField(originalData.getReportId(), originalData.getReportOperations());


        if (createfloatingReportcollection) {
            fetchAndLoadReports();
        }
    }


    // Replaces null cells with 0.0 for number columns and "" otherwise
    private static void sanitizeReport(ReportData reportData) {
        // The column index restarts at zero for every row, so each cell is matched to the column
        // at the same position; a row longer than the column list fails on get. row.set only
        // replaces elements, so it does not cause a ConcurrentModificationException in the
        // enclosing for-each.
        for (ArrayList<Object> row : reportData.getRows()) {
            int rowIndex = 0;
            for (Object obj : row) {
                ColumnData column = reportData.getColumns().get(rowIndex);
                if (obj == null) {
                    // The type check ignores case, so NUMBER or Number also get 0.0. A column with
                    // a null type gets an empty string.
                    if (column.getDataType() != null && column.getDataType().toLowerCase().equals("number")) {
                        row.set(rowIndex, 0.0);
                    } else {
                        row.set(rowIndex, "");
                    }
                }
                rowIndex++;
            }
        }
    }

    /**
     * Builds the model for a plain table. Each value of the first column becomes one row heading,
     * and the titles of the other columns form a single column-heading row. The remaining values
     * become cells whose formulas and conditions are evaluated per row in one shared JavaScript
     * context.
     */
    private static ReportUtilityModel getReportUtilityModelForNormalReport(ReportData reportData) {
        sanitizeReport(reportData);
        JSContext c = new JSContext();
        ReportUtilityModel reportUtilityModel = new ReportUtilityModel();
        HeadingsAndMatrix headingsAndMatrixForColumns = new HeadingsAndMatrix();
        ArrayList<ArrayList<String>> headersForColumns = new ArrayList<>();
        ArrayList<ArrayList<ColumnData>> columnDataForColumns = new ArrayList<>();
        ArrayList<String> headers1 = new ArrayList<>();
        ArrayList<ColumnData> columnDataArray2 = new ArrayList<>();
        int count = 0;
        // Example: columns Region, Sales and Cost with rows [North,5,3] and [South,7,2] give row
        // headings [[North],[South]] and column headings [[Sales, Cost]].
        for (ColumnData columnData : reportData.getColumns()) {
            if (count == 0) {
                ArrayList<ArrayList<String>> headersListForRow = new ArrayList<>();
                ArrayList<ArrayList<ColumnData>> columnDataForRows = new ArrayList<>();
                // Relies on getAllCellEntriesForColumn returning the column's value for each row
                // in row order, so heading i lines up with cell row i.
                ArrayList<Object> row = reportData.getAllCellEntriesForColumn(columnData);
                for (Object obj : row) {
                    ArrayList<String> headers = new ArrayList<>();
                    ArrayList<ColumnData> columnDataArray = new ArrayList<>();
                    if (obj == null) {
                        headers.add("-");
                    } else {
                        headers.add(obj.toString());
                    }
                    columnDataArray.add(new ColumnData().newColumnWithKeyAndTitle(obj.toString(), obj.toString()));
                    headersListForRow.add(headers);
                    columnDataForRows.add(columnDataArray);
                }
                HeadingsAndMatrix headingsAndMatrix = new HeadingsAndMatrix();
                headingsAndMatrix.setHeadings(headersListForRow);
                headingsAndMatrix.setMatrix(columnDataForRows);
                reportUtilityModel.setHeadingsAndMatrixForRows(headingsAndMatrix);
            } else {
                headers1.add(columnData.getTitle());
                columnDataArray2.add(columnData);
            }
            count++;
        }
        headersForColumns.add(headers1);
        columnDataForColumns.add(columnDataArray2);
        headingsAndMatrixForColumns.setHeadings(headersForColumns);
        headingsAndMatrixForColumns.setMatrix(columnDataForColumns);



        // Each output row omits index 0, so cell k of a row belongs to column k+1;
        // filterReportUtilityModelWithOperation depends on this offset.
        ArrayList<ArrayList<Cell>> cellList = new ArrayList<>();
        for (ArrayList<Object> row : reportData.getRows()) {
            ArrayList<Cell> rowOfCells = new ArrayList<>();
            ArrayList<Cell> formulaCells = new ArrayList<>(), conditionalCells = new ArrayList<>();
            // rowIndex and columnCount start together and advance together, so they always hold
            // the same value.
            int rowIndex = 0, columnCount = 0;
            for (Object rowEach : row) {
                if (rowIndex > 0) {
                    Cell cell = new Cell(rowEach.toString(), rowEach);
                    cell.setColumnData(reportData.getColumns().get(rowIndex));
                    rowOfCells.add(cell);
                    ColumnData columnData = reportData.getColumns().get(columnCount);
                    // Binds this row's value to a JavaScript global named after the column key, so
                    // formula and condition scripts can refer to other columns of the same row by
                    // key. The context is shared by all rows. Each row overwrites the keys of
                    // every column except the first, which is never bound.
                    c.property(columnData.getKey(), cell.getContent());

                    if (columnData.getFormula() != null) {
                        formulaCells.add(cell);
                    }
                    if (columnData.getConditionalFormats() != null) {
                        conditionalCells.add(cell);
                    }

                }

                rowIndex++;
                columnCount++;
            }

            // Formulas run only after the whole row is bound, so a formula may refer to columns to
            // its right. A string or number result replaces the cell data; other result types and
            // script errors leave the original value.
            for (Cell cell : formulaCells) {
                String kl = cell.getColumnData().getFormula();
                try {
                    JSValue value = c.evaluateScript(kl);
                    if (value != null) {
                        if (value.isString()) {
                            cell.setData(value.toString());
                        } else if (value.isNumber()) {
                            cell.setData(value.toNumber());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Conditions run after formulas but against the same bound properties, which are not
            // updated with formula results. Only the first conditional format's condition is used,
            // and its result is coerced to a boolean.
            for (Cell cell : conditionalCells) {
                try {
                    JSValue value = c.evaluateScript(cell.getColumnData().getConditionalFormats().get(0).getCondition());
                    if (value != null) {
                        cell.setConditionResult(value.toBoolean());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            cellList.add(rowOfCells);
        }
        reportUtilityModel.setCellList(cellList);

        reportUtilityModel.setHeadingsAndMatrixForColumns(headingsAndMatrixForColumns);
        // A plain table has no grouping, so the ancestry map is empty and transFormReportData
        // marks no rows collapsed.
        reportUtilityModel.setAncestryMap(new HashMap<Integer, ArrayList<Integer>>());

        return reportUtilityModel;
    }

    /**
     * Prepares a stored report for display. It gives the report a row list if it has none,
     * sanitizes nulls, replays its operations on the rows and rebuilds its ReportUtilityModel. It
     * returns the same object it was given, changed in place.
     */
    public static ReportData transFormReportData(ReportData reportData) {
        Log.d("transFormReportData", "transFormReportData");

        if (reportData.getRows() == null) {
            reportData.setRows(new ArrayList<ArrayList<Object>>());
            try {
                // The empty row list is written back, so later database reads also see a non-null
                // list.
                ORMQueries.getReportDataDao().createOrUpdate(reportData);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        sanitizeReport(reportData);

        if (UtilitiesArray.notBlank(reportData.getReportOperations())) {
            // Operations are applied to the rows before the model is built, so filters and sorts
            // shape both plain and pivot output.
            reportData = getReportDataAfterApplyingAllOperations(reportData);
        }
        // This call also resets collapsedRows to a new empty list, which is why the collapsing
        // below must come after it.
        recreateDataSourceForTransposedColumns(reportData);
        // Every row that has children in the ancestry map starts collapsed. Example: a map
        // {0:[1,2], 3:[4]} collapses rows 0 and 3.
        if (reportData != null && It.isNotEmptyMap(reportData.getAncestryMap())) {
            Set<Integer> keySet = reportData.getAncestryMap().keySet();
            for (Integer i : keySet) {
                reportData.addIndexToCollapsedRows(i);
            }
        }


        return reportData;
    }

    /**
     * Builds the pivot model. Rows are grouped into trees for the x- and y-axis columns, and
     * headings are derived for each axis. Cell values are filled through
     * ReportDataUtils.getCallValueMap, then cell ranges and the ancestry map used for expand and
     * collapse are added. The caller's xAxisColumns list may be extended and its columns flagged
     * value-only.
     */
    public static ReportUtilityModel createPivotTable(ReportData reportData, ArrayList<ColumnData> xAxisColumns, ArrayList<ColumnData> yAxisColumns, ArrayList<ColumnData> compareToColumns) {

        ArrayList<ColumnData> xAndYColumns = new ArrayList<>();
        xAndYColumns.addAll(xAxisColumns);
        xAndYColumns.addAll(yAxisColumns);
        // With no x columns but some compare-to columns, every column from position
        // yAxisColumns.size() onward is marked value-only and used as an x column, which assumes
        // the y columns come first. Example: five columns and two y columns make columns 2, 3 and
        // 4 value-only x columns.
        if (xAxisColumns.size() <= 0 && compareToColumns.size() > 0) {
            for (int i = yAxisColumns.size(); i < reportData.getColumns().size(); i++) {
                ColumnData column = reportData.getColumns().get(i);
                ColumnData originalColumnData = reportData.getColumns().get(i);
                column.setValueOnlyColumn(true);
                xAxisColumns.add(column);
            }
        }
        HashMap<String, ArrayList<Object>> columnDataListMap = ReportDataUtils.getDataMap(reportData, xAxisColumns, yAxisColumns, compareToColumns);

        ArrayList<ReportGraphNode> rootNodeListForX = new ArrayList<>(), rootNodeListForY = new ArrayList<>();

        if (It.isNotEmptyList(xAxisColumns)) {
            rootNodeListForX = ReportDataUtils.getGraphStructure(reportData, reportData.getRows(), xAxisColumns, xAxisColumns.get(0), compareToColumns);

        }
        if (It.isNotEmptyList(yAxisColumns)) {
            rootNodeListForY = ReportDataUtils.getGraphStructure(reportData, reportData.getRows(), yAxisColumns, yAxisColumns.get(0), new ArrayList<ColumnData>());
        }


        // A single flat y column is enough to switch to grand-total mode.
        boolean grandTotal = false;
        for (ColumnData cd : yAxisColumns) {
            if (cd.isFlat()) {
                grandTotal = true;
                break;
            }
        }
        HeadingsAndMatrix headingsAndMatrixForX = ReportDataUtils.getHeadingsAndMatrixForTree(rootNodeListForX, 0, false, new ArrayList<ArrayList<String>>(), new ArrayList<ArrayList<ColumnData>>());
        HeadingsAndMatrix headingsAndMatrixForY = ReportDataUtils.getHeadingsAndMatrixForTree(rootNodeListForY, 0, grandTotal, new ArrayList<ArrayList<String>>(), new ArrayList<ArrayList<ColumnData>>());
        // In grand-total mode only the last level of y headings is kept. Example: headings
        // [[A],[B],[Total]] become [[Total]].
        if (grandTotal && headingsAndMatrixForY.getHeadings().size() > 1) {
            {
                int lastIndex = headingsAndMatrixForY.getHeadings().size() - 1;
                ArrayList<String> lastHeadingsForGrandTotalOnly = headingsAndMatrixForY.getHeadings().get(lastIndex);
                ArrayList<ArrayList<String>> headingsArray = new ArrayList<>();
                headingsArray.add(lastHeadingsForGrandTotalOnly);
                headingsAndMatrixForY.setHeadings(headingsArray);
            }
        }
        // Fixed columns are counted so the column cell ranges below start after them. They are
        // also passed to ReportDataUtils to adjust the data map and the x headings before cells
        // are built.
        int countFixedColumns = 0;
        ArrayList<ColumnData> fixedColumns = new ArrayList<>();
        for (ColumnData column : reportData.getColumns()) {
            if (column.isFixed()) {
                countFixedColumns++;
                fixedColumns.add(column);
            }
        }
        if (It.isNotEmptyList(fixedColumns)) {
            ReportDataUtils.manageChangesDueToFixedColumns(fixedColumns, reportData, yAxisColumns, columnDataListMap, headingsAndMatrixForX);
        }
        Log.d("creating cell value map", "creating cell value map");

        ArrayList<ReportGraphNode> flatReportArray;
        // Flattened list of y nodes, used to find grand-total rows and passed to the cell map
        // builder.
        flatReportArray = ReportDataUtils.getReportGraphNodeFlatArray(rootNodeListForY, new ArrayList<ReportGraphNode>());
        if (grandTotal) {
            collapseGrandTotalRow(headingsAndMatrixForY, reportData, flatReportArray);
        }
        ReportUtilityModel reportUtilityModel = ReportDataUtils.getCallValueMap(headingsAndMatrixForX, headingsAndMatrixForY, columnDataListMap, new HashMap<String, Cell>(), new JSContext(), flatReportArray);
        reportUtilityModel.setFlatReportUtilityModel(flatReportArray);
        Log.d("creating cell value map", "created cell value map");
        HeadingsAndMatrix headingsAndMatrixForRows = new HeadingsAndMatrix();
        // The row headings and matrix from the cell map builder are transposed, swapping outer and
        // inner lists. Example: [[a,b],[c,d]] becomes [[a,c],[b,d]].
        headingsAndMatrixForRows.setHeadings(transpose(reportUtilityModel.getHeadingsAndMatrixForRows().getHeadings()));
        headingsAndMatrixForRows.setMatrix(transpose(reportUtilityModel.getHeadingsAndMatrixForRows().getMatrix()));
        reportUtilityModel.setHeadingsAndMatrixForRows(headingsAndMatrixForRows);

        // Row cell ranges are set only outside grand-total mode. Column ranges are always set,
        // offset by the number of fixed columns.
        if (!grandTotal) {

            reportUtilityModel.setCellRangesForRows(ReportDataUtils.getCellRanges(rootNodeListForY, 0, new HashMap<>(), 0, new ArrayList<>(), true));

        }
        reportUtilityModel.setCellRangesForColumns(ReportDataUtils.getCellRanges(rootNodeListForX, countFixedColumns, new HashMap<>(), 0, new ArrayList<>(), false));


        HashMap<Integer, ArrayList<Integer>> result = ReportDataUtils.getAncestryMapForFlatRows(rootNodeListForY, 0);
        // Iterates over a copy of the key set so entries can be removed from the map without a
        // ConcurrentModificationException; only nodes with children remain.
        Set<Integer> keySet = new HashSet<Integer>(result.keySet());
        for (Integer i : keySet) {
            if (It.isEmptyList(result.get(i))) {
                result.remove(i);
            }
        }
        reportUtilityModel.setAncestryMap(result);
        // Stored on both the model and the report; transFormReportData reads the report's copy to
        // collapse these rows.
        reportData.setAncestryMap(result);

        Log.d("report", "report utility map complete");
        return reportUtilityModel;
    }

    /**
     * Replays operations on the rows in their stored order. An operation with a non-blank filter
     * list is treated as a filter whatever its type; SORT_ASC and SORT_DSC reorder rows; HIDE and
     * any other type leave rows unchanged. Collections.sort is stable, so a later sort keeps the
     * earlier order among rows with equal keys.
     */
    public static ReportData getReportDataAfterApplyingAllOperations(ReportData reportdata) {
        for (ReportOperation reportOperation : reportdata.getReportOperations()) {
            if (UtilitiesArray.notBlank(reportOperation.getFilterList())) {
                filterReportWithReportOperation(reportOperation, reportdata);
                continue;
            }
            if (reportOperation.getOperationType().equals("SORT_ASC")) {
                sortColumnWithOperation(reportOperation, reportdata);
                continue;
            }
            if (reportOperation.getOperationType().equals("SORT_DSC")) {
                sortColumnWithOperation(reportOperation, reportdata);
                continue;
            }
            if (reportOperation.getOperationType().equals("HIDE")) {
                continue;
            }

        }

        return reportdata;
    }

    /**
     * Keeps only the rows whose value in the operation's column equals an entry of the filter
     * list, preserving their order. Example: column values [A, B, A] and filter [A] keep rows 0
     * and 2. The column entries must be one per row in row order, since their positions index into
     * getRows().
     */
    public static void filterReportWithReportOperation(ReportOperation reportOperation, ReportData reportData) {
        ArrayList<Object> dataArray = reportData.getAllCellEntriesForColumn(reportOperation.getColumnData());
        ArrayList<ArrayList<Object>> rowsToBeAdded = new ArrayList<>();
        ArrayList<Integer> indexes = new ArrayList<>();
        ArrayList<Object> values = new ArrayList<>();
        int count = 0;
        for (Object obj : dataArray) {
            if (reportOperation.getFilterList().contains(obj)) {
                values.add(obj);
                indexes.add(Integer.valueOf(count));
            }
            count++;

        }
        for (int i : indexes) {
            rowsToBeAdded.add(reportData.getRows().get(i));
        }
        reportData.setRows(rowsToBeAdded);


    }

    /**
     * Filters an already built ReportUtilityModel instead of raw rows, keeping or dropping the
     * cell row and row heading at the same index together. Only the first filter entry is used, as
     * a string. A row is kept when that string contains the compared value. Example: the filter
     * text North,South keeps a row headed North.
     */
    public static void filterReportUtilityModelWithOperation(ReportOperation reportOperation, ReportData reportData, ColumnData columnDataToConsider) {
        try {

            ArrayList<ArrayList<Cell>> cellsToBeAdded = new ArrayList<>();
            HeadingsAndMatrix headingsAndMatrixForRows = new HeadingsAndMatrix(new ArrayList<ArrayList<String>>(), new ArrayList<ArrayList<ColumnData>>());
            int indexOfColumnToBeConsidered = reportData.getColumns().indexOf(columnDataToConsider);
            // In a plain table the first column exists only as row headings, so it is compared
            // through the first entry of each heading. Other columns are read from the cell list
            // at their index minus one, since cells omit the first column.
            if (indexOfColumnToBeConsidered == 0) {
                for (int i = 0; i < reportData.getReportUtilityModel().getHeadingsAndMatrixForRows().getHeadings().size(); i++) {
                    String headerTitle = reportData.getReportUtilityModel().getHeadingsAndMatrixForRows().getHeadings().get(i).get(0);
                    if (reportOperation.getFilterList().get(0).toString().contains(headerTitle)) {
                        cellsToBeAdded.add(reportData.getReportUtilityModel().getCellList().get(i));
                        headingsAndMatrixForRows.getHeadings().add((reportData.getReportUtilityModel().getHeadingsAndMatrixForRows().getHeadings().get(i)));
                        headingsAndMatrixForRows.getMatrix().add(reportData.getReportUtilityModel().getHeadingsAndMatrixForRows().getMatrix().get(i));
                    }
                }
            } else {
                for (int i = 0; i < reportData.getReportUtilityModel().getCellList().size(); i++) {
                    Cell cell = reportData.getReportUtilityModel().getCellList().get(i).get(indexOfColumnToBeConsidered - 1);
                    if (reportOperation.getFilterList().get(0).toString().contains(cell.getData().toString())) {
                        cellsToBeAdded.add(reportData.getReportUtilityModel().getCellList().get(i));
                        headingsAndMatrixForRows.getHeadings().add((reportData.getReportUtilityModel().getHeadingsAndMatrixForRows().getHeadings().get(i)));
                        headingsAndMatrixForRows.getMatrix().add(reportData.getReportUtilityModel().getHeadingsAndMatrixForRows().getMatrix().get(i));
                    }
                }
            }
            reportData.getReportUtilityModel().setCellList(cellsToBeAdded);
            reportData.getReportUtilityModel().setHeadingsAndMatrixForRows(headingsAndMatrixForRows);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts a copy of the row list with ReportSortComparator on the column's position, found by
     * equals in the column list, then stores the copy. A caller still holding the old list keeps
     * the previous order.
     */
    private static void sortColumnWithOperation(ReportOperation reportOperation, ReportData reportData) {
        ArrayList<ArrayList<Object>> originalRows = reportData.getRows();
        ArrayList<ArrayList<Object>> rows = new ArrayList<>(originalRows);
        if (reportOperation.getOperationType().equals("SORT_ASC")) {
            Collections.sort(rows, new ReportSortComparator(reportData.getColumns().indexOf(reportOperation.getColumnData()), SortState.ASCENDING, reportOperation.getColumnData()));
        } else {
            Collections.sort(rows, new ReportSortComparator(reportData.getColumns().indexOf(reportOperation.getColumnData()), SortState.DESCENDING, reportOperation.getColumnData()));
        }
        reportData.setRows(rows);
    }

    /**
     * Assigns each column its position as priority and sorts it into x-axis, y-axis or compare-to,
     * checked in that order, so a column flagged for several lands in the first match. With no x
     * and no y columns the report becomes a plain table, even if compare-to columns exist;
     * otherwise it becomes a pivot table. The model is stored on the report and its collapsed rows
     * are reset.
     */
    public static ReportUtilityModel recreateDataSourceForTransposedColumns(ReportData reportdata) {
        Log.d("recreateDSFTColumns", "recreateDataSourceForTransposedColumns");

        ArrayList<ColumnData> xAxisColumns = new ArrayList<>(), yAxisColumns = new ArrayList<>(), compareToColumns = new ArrayList<>();
        int i = 0;
        for (ColumnData column : reportdata.getColumns()) {
            column.setPriority(i);
            if (column.isxAxis()) {
                xAxisColumns.add(column);
            } else if (column.isyAxis()) {
                yAxisColumns.add(column);
            } else if (column.isCompareTo()) {
                compareToColumns.add(column);
            }
            i++;
        }
        ReportUtilityModel reportUtilityModelHolder = null;
        if (It.isEmptyList(xAxisColumns) && It.isEmptyList(yAxisColumns)) {
            reportUtilityModelHolder = getReportUtilityModelForNormalReport(reportdata);
        } else {
            reportUtilityModelHolder = createPivotTable(reportdata, xAxisColumns, yAxisColumns, compareToColumns);
        }

        reportdata.setReportUtilityModel(reportUtilityModelHolder);
        reportdata.setCollapsedRows(new ArrayList<Integer>());
        return reportUtilityModelHolder;
    }


    /**
     * When the flag is true, requests the node's reports from the report API, replaces the stored
     * reports with the response and then rebuilds the screen. When the flag is false, it only
     * rebuilds from storage. currentNode, reportDataList and objectMapper must be set beforehand.
     */
    public void fetchAndLoadReports(UUID nodeId, Boolean clearAllExistingSortOperationsBeforeAddingTheNewReportOperation) {

        ServiceInterfaceReportApi api = RetrofitFactory.getInstance().create(ServiceInterfaceReportApi.class);
        HashMap<String, String> map = new HashMap<String, String>();

        try {
            // Applied filter values travel as Base64-encoded JSON in the filter parameter; a
            // serialization failure just leaves the parameter out.
            if (It.isNotEmptyMap(currentNode.getAppliedFilterValues())) {
                map.put("filter", UtilitiesString.getBase64String(ApplicationFile.getInstance().getObjectMapper().writeValueAsString(currentNode.getAppliedFilterValues())));
            }
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        Call<SPResult> reports = api.getReportData(currentNode.getCompanyId(), nodeId, map);





        (getView()).manageBottomBarButtonLayoutVisibility(currentNode, currentReport);
        (getView()).makeRefreshButtonVisible();
        if (clearAllExistingSortOperationsBeforeAddingTheNewReportOperation) {
            ((IReportView) getView()).makeProgressBarVisible();
            RetrofitFactory.handleRequestWithCallBackOnNetworkFailure(reports, new CallBackSuccessAndFailure() {

                @Override
                public void onSuccess(SPResult spResult) {


                    // A null response shows the no-data toast and returns without sending the
                    // success event.
                    if (spResult.getResponse() == null) {
                        UtilitiesView.showToastWithString(ApplicationFile.getInstance().getApplicationContext().getString(R.string.no_report_data_available));
                        return;
                    }
                    HashMap<String, Object> resultJson = (HashMap) (spResult.getResponse());
                    HashMap<String, Object> reportConfigMap = (HashMap<String, Object>) resultJson.get("reportConfig");
                    // A response without a reportConfig is ignored silently, also without the
                    // success event.
                    if (reportConfigMap == null) {
                        return;
                    }

                    ReportConfig reportConfig = ApplicationFile.getInstance().getObjectMapper().convertValue(reportConfigMap, ReportConfig.class);

                    ArrayList<Object> responseConfig = (ArrayList<Object>) reportConfigMap.get("responseConfig");


                    currentNode.setReportConfig(reportConfig);
                    try {
                        ORMQueries.getDashBoardNodeDao().createOrUpdate(currentNode);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    ArrayList<HashMap<String, Object>> reportDatas = (ArrayList<HashMap<String, Object>>) resultJson.get("reportData");
                    String json = null;
                    try {
                        json = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(reportDatas);
                        json = json.replace("Shift II", "Shift 1");
                        json = json.replace("Shift I", "Shift 2");

                        reportDatas = ApplicationFile.getInstance().getObjectMapper().readValue(json, ArrayList.class);
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (UtilitiesArray.notBlank(reportDatas)) {


                        try {
                            ORMQueries.getDashBoardNodeDao().createOrUpdate(currentNode);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                        if (getView() != null) {
                            ((IReportView) getView()).makeReportsRecyclerViewVisible();
                            ((IReportView) getView()).addReportApiOperationsForNode(currentNode);


                        }

                        // Uses the presenter's own objectMapper field, with the shared mapper's
                        // type factory, to convert the maps into a List of ReportData.
                        List<ReportData> reports = objectMapper.convertValue(reportDatas, ApplicationFile.getInstance().getObjectMapper().getTypeFactory().constructCollectionType(List.class, ReportData.class));

                        Integer componentCount = 0;
                        // The in-memory list is cleared and the node's old reports are deleted
                        // from storage before the new ones are saved, so stale reports do not
                        // remain.
                        reportDataList.clear();
                        ReportDataUtils.deleteOldReportsForNodeId(nodeId);
                        for (ReportData reportData : reports) {
                            if (!It.isNotNull(reportData)) {
                                continue;
                            }
                            currentNode.setLastSyncTimeStamp(System.currentTimeMillis());
                            reportData.setReportConfig(reportConfig);

                            reportData.setNodeId(nodeId);
                            // Report ids are the node id followed by a counter that only advances
                            // for saved reports, such as the node id plus 0, then plus 1. The same
                            // position therefore maps to the same id on every refresh.
                            reportData.setReportId(nodeId.toString() + componentCount.toString());
                            if (currentReport != null) {
                                // Every new report receives the current report's operations, so
                                // filters and sorts the user applied are replayed on the fresh
                                // data.
                                reportData.setReportOperations(currentReport.getReportOperations());
                            }
                            try {
                                ORMQueries.getReportDataDao().createOrUpdate(reportData);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }

                            componentCount += 1;
                            reportDataList.add(reportData);

                        }

                        try {
                            ORMQueries.getDashBoardNodeDao().createOrUpdate(currentNode);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                        // On the first load, the first report passing the check becomes current.
                        // Afterwards the current report is reloaded by its id, which now refers to
                        // the freshly saved report at the same position.
                        if (currentReport == null) {
                            for (ReportData reportData : reports) {
                                if (It.isNotNull(reportData)) {
                                    currentReport = reportData;
                                    break;
                                }

                            }
                        } else {
                            currentReport = ORMQueries.getReportDataById(currentReport.getReportId());
                        }


                        // Server default orders are added as sort operations only after all
                        // reports are saved, because sortReportData reloads each report from
                        // storage by id.
                        for (ReportData r : reports) {
                            if (It.isNotNull(r)) {
                                sortReportData(false, r);
                            }

                        }

                        // A node with exactly one report hides the report container in the view.
                        if (reportDataList.size() == 1 && getView() != null) {
                            ((IReportView) getView()).hideReportContainer();
                        }
                        // Rebuilds from storage so the new data and its operations are transformed
                        // and shown.
                        fetchAndLoadReports();


                    } else if (getView() != null) {
                        ((IReportView) getView()).addReportApiOperationsForNode(currentNode);

                        (getView()).makeReportsRecyclerViewInVisible();
                        UtilitiesView.showToastWithString(ApplicationFile.getInstance().getApplicationContext().getString(R.string.no_report_data_available));
                        (getView()).makeRefreshButtonVisible();
                        (getView()).manageBottomBarButtonLayoutVisibility(currentNode, currentReport);

                    }

                    // The success event fires both when reports arrived and when the report list
                    // was empty.
                    if (getView() != null) {
                        IReportView view = getView();
                        view.sendReportsLoadSuccessfullyEvent();

                    }
                }

                @Override
                public void onFailure(SPResult spResult) {
                    // On failure only the refresh button and bottom bar are restored; the stored
                    // reports stay as they were.
                    if (getView() != null) {
                        (getView()).makeRefreshButtonVisible();
                        (getView()).manageBottomBarButtonLayoutVisibility(currentNode, currentReport);
                    }
                }
            });

        } else {
            // Without a network request, the screen is rebuilt from what is already stored.
            fetchAndLoadReports();
        }
    }

    /**
     * Fills transformedReportDatas and its copy. For a scrollable report config every stored
     * report of the node is transformed; otherwise only the current report, reloaded from storage
     * first. currentReport and currentNode must be non-null. Runs on the background task of
     * fetchAndLoadReports().
     */
    public void transformFetchedReports() {
        if (It.isEmptyList(currentReport.getRows())) {
            currentReport.setRows(new ArrayList<ArrayList<Object>>());
            try {
                ORMQueries.getReportDataDao().createOrUpdate(currentReport);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        Log.d("transformFetchedReports", "transformFetchedReports");
        // Only this list is cleared here; the copy list relies on the caller clearing it, as
        // fetchAndLoadReports() does.
        transformedReportDatas.clear();
        ArrayList<ReportData> reportDatas = (ArrayList<ReportData>) ORMQueries.getReportDatasByNodeId(currentNode.getNodeId());
        if (UtilitiesArray.notBlank(reportDatas)) {
            Log.d("reportDatas", "reportDatas not blank");
        }

        if (currentNode.getReportConfig() != null && currentNode.getReportConfig().isScrollable()) {
            for (ReportData reportData : reportDatas) {
                ReportData transformedData = transFormReportData(reportData);
                Log.d("reportDatas", "tranformation complete");
                // Cell values are dropped from the model before the report is handed to the view.
                transformedData.getReportUtilityModel().setCellValues(null);
                transformedReportDatas.add(transformedData);
                // The copy is taken before adjustDataForExpandCollapseOperations runs, so it
                // reflects the transformed state without that adjustment.
                transformedReportDatasCopy.add(transformedData.getReportDataCopy());
                transformedData.adjustDataForExpandCollapseOperations(true);
            }
        } else {
            // Reloading by id picks up operations persisted since the object was last read.
            currentReport = ORMQueries.getReportDataById(currentReport.getReportId());
            ReportData transformedData = transFormReportData(currentReport);
            transformedData.getReportUtilityModel().setCellValues(null);
            transformedReportDatas.add(transformedData);
            transformedReportDatasCopy.add(transformedData.getReportDataCopy());
            transformedData.adjustDataForExpandCollapseOperations(true);
        }
    }

    /**
     * Keeps only the last level of y headings and adds each grand-total node that has an index to
     * collapsedRows. Example: grand-total nodes with indexes 4 and 9 add 4 and 9.
     */
    private static void collapseGrandTotalRow(HeadingsAndMatrix headingsAndMatrixForY, ReportData reportData, ArrayList<ReportGraphNode> flatReportArray) {
        int lastIndex = headingsAndMatrixForY.getHeadings().size() - 1;
        ArrayList<String> lastHeadingsForGrandTotalOnly = headingsAndMatrixForY.getHeadings().get(lastIndex);
        ArrayList<ArrayList<String>> headingsArray = new ArrayList<>();
        headingsArray.add(lastHeadingsForGrandTotalOnly);
        headingsAndMatrixForY.setHeadings(headingsArray);

        for (ReportGraphNode grandTotalNode : flatReportArray) {
            if (grandTotalNode.getIndex() != null && grandTotalNode.isGrandTotalNode()) {
                reportData.getCollapsedRows().add(grandTotalNode.getIndex());
            }
        }
    }


    /**
     * Swaps rows and columns. The width comes from the first row, so every row must be at least
     * that long. Example: [[a,b,c],[d,e,f]] becomes [[a,d],[b,e],[c,f]]. An input the check at the
     * top accepts is returned as the same object, not a new list.
     */
    static <T> ArrayList<ArrayList<T>> transpose(ArrayList<ArrayList<T>> table) {
        if (It.isEmptyList(table)) {
            return table;
        }
        ArrayList<ArrayList<T>> ret = new ArrayList<>();

        final int N = table.get(0).size();
        for (int i = 0; i < N; i++) {
            ArrayList<T> col = new ArrayList<T>();
            for (List<T> row : table) {
                col.add(row.get(i));
            }
            ret.add(col);
        }
        return ret;
    }


    // . * GETTER & SETTER

    public static ArrayList<ArrayList<String>> getRowHeaderList(ReportData data) {
        // These static getters read straight from the report's ReportUtilityModel, which
        // transFormReportData or recreateDataSourceForTransposedColumns sets, so one of those must
        // have run first.
        return data.getReportUtilityModel().getHeadingsAndMatrixForRows().getHeadings();
    }

    public static ArrayList<ArrayList<String>> getColumnHeaderList(ReportData data) {
        return data.getReportUtilityModel().getHeadingsAndMatrixForColumns().getHeadings();
    }

    public static ArrayList<ArrayList<Cell>> getCellList(ReportData data) {
        return data.getReportUtilityModel().getCellList();
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public void setPreferences(Preferences preferences) {
        this.preferences = preferences;
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    public void setObjectMapper(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public UUID getNodeId() {
        return nodeId;
    }

    public void setNodeId(UUID nodeId) {
        this.nodeId = nodeId;
    }

    public NavigationNode getCurrentNode() {
        return currentNode;
    }

    public void setCurrentNode(NavigationNode currentNode) {
        this.currentNode = currentNode;
    }

    public ArrayList<ReportData> getReportDataList() {
        return reportDataList;
    }

    public void setReportDataList(ArrayList<ReportData> reportDataList) {
        this.reportDataList = reportDataList;
    }

    public ArrayList<NavigationNode> getNavigationNodes() {
        return navigationNodes;
    }

    public void setNavigationNodes(ArrayList<NavigationNode> navigationNodes) {
        this.navigationNodes = navigationNodes;
    }

    public ReportData getCurrentReport() {
        return currentReport;
    }

    public void setCurrentReport(ReportData currentReport) {
        this.currentReport = currentReport;
    }

    public ArrayList<ReportData> getTransformedReportDatas() {
        return transformedReportDatas;
    }

    public void setTransformedReportDatas(ArrayList<ReportData> transformedReportDatas) {
        this.transformedReportDatas = transformedReportDatas;
    }
}
