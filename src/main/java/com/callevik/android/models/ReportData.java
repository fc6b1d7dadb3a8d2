/*
 * Holds one report as a model that is both persisted and mapped to JSON. It carries a title, a
 * chart type, raw rows aligned by position with a list of column descriptors, plus configuration,
 * ordering, operations and layout state such as collapsed rows and an ancestry map. Fields marked
 * with @DatabaseField are stored by ORMLite, and the list and config fields are stored as
 * Java-serialized blobs; the other fields live only in memory. Derived table views (headings and
 * the cell grid) come from an attached ReportUtilityModel, which must be set before the heading,
 * cell and expand/collapse methods are called. Column edits keep rows and heading rows aligned by
 * removing the same position from each.
 */
package com.callevik.android.models;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.callevik.android.ApplicationFile;
import com.callevik.android.custom.components.Cell;
import com.callevik.android.custom.components.CellRange;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.ui.reports.ReportTableAdapter;
import com.callevik.android.utils.code.It;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.UUID;

/**
 * Unknown JSON properties are skipped on read, so payloads carrying extra fields still map onto
 * this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "ReportData")
public class ReportData implements Serializable {

    /**
     * Fixed serialization id; changing it makes previously Java-serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -5566054439154222814L;
    public static String[] colorArray = new String[]{"#FF6F00",
            "#FFA000",
            "#FFC107",
            "#FFD54F",
            "#FFECB3",
            "#FFF8E1"};
    /**
     * Font sizes by index: index 0 gives 19, index 1 gives 17, index 2 gives 15, and indexes 3 to
     * 11 give 13.
     */
    public static int[] fontArray = new int[]{19, 17, 15, 13, 13, 13, 13, 13, 13, 13, 13, 13};
    public static final String BAR_CHART = "BAR";
    public static final String AREA = "";
    public static final String TABLE = "TABLE";
    public static final String LINE_CHART = "LINE";
    public static final String PIE_CHART = "PIE";
    public static final String DONUT = "DONUT";
    public static final String INDICATOR = "INDICATOR";
    public static final String jsonString = "";
    /**
     * reportId is the table's primary key, and together with nodeId it also defines equality
     * below.
     */
    @DatabaseField(id = true)
    private String reportId;
    @DatabaseField
    private String title;
    @DatabaseField
    private String chartType;
    /**
     * SERIALIZABLE fields are written as Java-serialized bytes, so every element type stored in
     * them has to be Serializable.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<ArrayList<Object>> rows;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<ColumnData> columns;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ChartConfig chartConfig;
    @DatabaseField
    private boolean switchXY;
    @DatabaseField
    private long lastSyncTimeStamp;
    @DatabaseField
    private UUID nodeId;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ReportConfig reportConfig;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<ReportOrder> order;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<ReportOperation> reportOperations;
    ArrayList<CellRange> mergedCellRanges;
    ArrayList<Integer> collapsedRows;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    HashMap<Integer, ArrayList<Integer>> ancestryMap;       // map to track row parents and keep track of which row needs to be collapsed
    ArrayList<ColumnData> hiddenColumns;                   // hidden columns array
    private ArrayList<ArrayList<Object>> headingRows;
    private ReportUtilityModel reportUtilityModel;

    public ReportData() {
    }

    @JsonIgnore
    public ArrayList<ArrayList<String>> getColumnHeaders() {
        return getReportUtilityModel().getHeadingsAndMatrixForColumns().getHeadings();
    }

    @JsonIgnore
    public ArrayList<ArrayList<String>> getRowHeaders() {
        return getReportUtilityModel().getHeadingsAndMatrixForRows().getHeadings();
    }

    /**
     * reportId and nodeId stay null here, so two objects built this way compare equal until ids
     * are assigned.
     */
    public ReportData(String title, ArrayList<ArrayList<Object>> rows, ArrayList<ColumnData> columns, String chartType) {
        this.title = title;
        this.rows = rows;
        this.columns = columns;
        this.chartType = chartType;
    }

    /**
     * The index is passed as the key to the library's material palette, so the same index always
     * yields the same colour.
     */
    public int getColorForIndex(int index) {
        return ColorGenerator.MATERIAL.getColor(index);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<ArrayList<Object>> getRows() {
        return rows;
    }

    public void setRows(ArrayList<ArrayList<Object>> rows) {
        this.rows = rows;
    }

    public ArrayList<ColumnData> getColumns() {
        return columns;
    }

    public void setColumns(ArrayList<ColumnData> columns) {
        this.columns = columns;
    }

    /**
     * Reads the field directly, so it fails the same way as the heading getters when no
     * ReportUtilityModel is attached.
     */
    @JsonIgnore
    public ArrayList<ArrayList<Cell>> getCells() {
        return reportUtilityModel.getCellList();
    }

    public String getChartType() {
        return chartType;
    }

    public void setChartType(String chartType) {
        this.chartType = chartType;
    }

    public boolean isSwitchXY() {
        return switchXY;
    }

    public void setSwitchXY(boolean switchXY) {
        this.switchXY = switchXY;
    }

    /**
     * Picks the value at the column's position from each raw row, relying on ColumnData.equals.
     * For example, with columns [A, B, C] and data B, every row contributes its element 1. A
     * column that is not in the list gives index -1, and row.get then throws.
     */
    @JsonIgnore
    public ArrayList getAllCellEntriesForColumn(ColumnData data) {
        ArrayList<Object> valueList = new ArrayList<>();
        for (ArrayList<Object> row : rows) {
            valueList.add(row.get(getColumns().indexOf(data)));
        }
        return valueList;
    }

    @JsonIgnore
    public ArrayList<Cell> getAllCellEntriesForColumnAtIndex(int columnIndex) {
        ArrayList<Cell> cells = new ArrayList<>();
        for (ArrayList<Cell> x : getReportUtilityModel().getCellList()) {
            cells.add(x.get(columnIndex));
        }
        return cells;
    }

    @JsonIgnore
    public void removeColumn(ColumnData data) {
        // The index must be taken before the column is removed, because afterwards indexOf would
        // return -1.
        int index = getColumns().indexOf(data);
        getColumns().remove(data);
        if (It.isNotEmptyList(rows)) {
            for (ArrayList<Object> rowList : rows) {
                try {
                    // index is an int, so this removes by position. A failure on one row is
                    // printed and the loop moves on; this also happens for every row when data was
                    // not found and index is -1.
                    rowList.remove(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if(It.isNotEmptyList(headingRows)){
            for (ArrayList<Object> rowList : headingRows) {
                try {
                    rowList.remove(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public long getLastSyncTimeStamp() {
        return lastSyncTimeStamp;
    }

    public void setLastSyncTimeStamp(long lastSyncTimeStamp) {
        this.lastSyncTimeStamp = lastSyncTimeStamp;
    }

    public UUID getNodeId() {
        return nodeId;
    }

    public void setNodeId(UUID nodeId) {
        this.nodeId = nodeId;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public ArrayList<ReportOrder> getOrder() {
        return order;
    }

    public void setOrder(ArrayList<ReportOrder> order) {
        this.order = order;
    }

    /**
     * Linear search that returns the first column whose key equals the argument, or null when none
     * matches.
     */
    public ColumnData getColumnByKey(String key) {
        for (ColumnData x : getColumns()) {
            if (x.getKey().equals(key)) {
                return x;
            }
        }
        return null;
    }

    public ReportConfig getReportConfig() {
        return reportConfig;
    }

    public void setReportConfig(ReportConfig reportConfig) {
        this.reportConfig = reportConfig;
    }

    /**
     * The LinkedHashSet drops duplicates and keeps first-seen order, so column values x, y, x give
     * [x, y]. Rows that fail UtilitiesArray.notBlank are skipped.
     */
    public ArrayList<Object> getUniqueValuesFromColumn(ColumnData columnData) {
        LinkedHashSet<Object> o = new LinkedHashSet<>();
        int i = getColumns().indexOf(columnData);
        for (int j = 0; j < getRows().size(); j++) {
            ArrayList<Object> row = getRows().get(j);
            if (UtilitiesArray.notBlank(row))
                o.add(row.get(i));
        }
        return new ArrayList<>(Arrays.asList(o.toArray()));
    }

    /**
     * Returns the columns whose type equals the argument exactly, in column order.
     */
    public ArrayList<ColumnData> getFactsByType(String type) {
        ArrayList<ColumnData> facts = new ArrayList<>();
        for (ColumnData x : getColumns()) {
            if (x.getType().equals(type)) facts.add(x);
        }
        return facts;
    }

    public ArrayList<ReportOperation> getReportOperations() {
        return reportOperations;
    }

    public void setReportOperations(ArrayList<ReportOperation> reportOperations) {
        this.reportOperations = reportOperations;
    }

    /**
     * Identity is nodeId plus reportId only; title, rows and settings are ignored, so a report
     * with edited content still equals its stored version.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReportData that = (ReportData) o;

        return (nodeId != null ? nodeId.equals(that.nodeId) : that.nodeId == null) && (reportId != null ? reportId.equals(that.reportId) : that.reportId == null);

    }

    /**
     * Uses the same two fields as equals so that equal reports hash alike; with both ids null the
     * result is 0.
     */
    @Override
    public int hashCode() {
        int result = nodeId != null ? nodeId.hashCode() : 0;
        result = 31 * result + (reportId != null ? reportId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return title;
    }

    public ArrayList<CellRange> getMergedCellRanges() {
        return mergedCellRanges;
    }

    public void setMergedCellRanges(ArrayList<CellRange> mergedCellRanges) {
        this.mergedCellRanges = mergedCellRanges;
    }

    public ArrayList<Integer> getCollapsedRows() {
        return collapsedRows;
    }

    public void setCollapsedRows(ArrayList<Integer> collapsedRows) {
        this.collapsedRows = collapsedRows;
    }

    /**
     * Skips indexes already present. collapsedRows is not initialised by either constructor, so it
     * has to be set first.
     */
    public void addIndexToCollapsedRows(Integer index) {
        if (!collapsedRows.contains(index)) {
            collapsedRows.add(index);
        }
    }

    public HashMap<Integer, ArrayList<Integer>> getAncestryMap() {
        return ancestryMap;
    }

    public void setAncestryMap(HashMap<Integer, ArrayList<Integer>> ancestryMap) {
        this.ancestryMap = ancestryMap;
    }

    public ArrayList<ColumnData> getHiddenColumns() {
        return hiddenColumns;
    }

    public void setHiddenColumns(ArrayList<ColumnData> hiddenColumns) {
        this.hiddenColumns = hiddenColumns;
    }

    public ArrayList<ArrayList<Object>> getHeadingRows() {
        return headingRows;
    }

    public void setHeadingRows(ArrayList<ArrayList<Object>> headingRows) {
        this.headingRows = headingRows;
    }

    public ReportUtilityModel getReportUtilityModel() {
        return reportUtilityModel;
    }

    public void setReportUtilityModel(ReportUtilityModel reportUtilityModel) {
        this.reportUtilityModel = reportUtilityModel;
    }

    public ChartConfig getChartConfig() {
        return chartConfig;
    }

    public void setChartConfig(ChartConfig chartConfig) {
        this.chartConfig = chartConfig;
    }

    @JsonIgnore
    public ReportData getReportDataCopy() {
        try {
            String data = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(this);
            ReportData reportData = ApplicationFile.getInstance().getObjectMapper().readValue(data, ReportData.class);
            reportData.adjustDataForExpandCollapseOperations(false);
            return reportData;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    // marks the first cell of each row with section, parent and level info;
    // when removeCellRows is set, collapsed rows are removed from the row headings and the cell list
    @JsonIgnore
    public void adjustDataForExpandCollapseOperations(boolean removeCellRows) {
        // Without an ancestry map there is no hierarchy to mark, so nothing is changed.
        if (getAncestryMap() == null) return;
        ArrayList<Integer> expandedRowsIndexes = new ArrayList<>();                                 // this has index values for all the collapsed rows
        Iterator<ArrayList<String>> headingsIterator = reportUtilityModel.getHeadingsAndMatrixForRows().getHeadings().iterator();
        // index counts original row positions and keeps counting past removed headings, so the
        // ReportTableAdapter checks always see pre-removal indexes.
        int index = 0;
        while (headingsIterator.hasNext()) {
            headingsIterator.next();
            // cellList must have at least as many rows as there are row headings, and each of
            // those rows needs a cell at position 0.
            Cell c = reportUtilityModel.getCellList().get(index).get(0);                            // only the first cell of the row is updated
            if (ReportTableAdapter.partOfSection(index, this) || getAncestryMap().keySet().contains(index)) {
                c.setPartOfSection(true);
            }
            if (ReportTableAdapter.checkIfParentRow(this, index)) {
                c.setParentRow(true);
            }
            c.setLevelOfCell(ReportTableAdapter.depthForRow(index, this));
            if (ReportTableAdapter.isRowIsCollapsedRows(index, this)) {
                if (removeCellRows)
                    headingsIterator.remove();
                expandedRowsIndexes.add(index);
            }
            index++;
        }

        // Cell rows are removed in a second pass because the first loop reads cellList by original
        // index, and removing cells there would shift later rows. For example, with four rows and
        // rows 1 and 2 collapsed, both lists keep rows 0 and 3.
        int idx = 0;
        Iterator<ArrayList<Cell>> cellListArrayListIterator = getReportUtilityModel().getCellList().iterator();
        while (cellListArrayListIterator.hasNext()) {
            cellListArrayListIterator.next();
            if (ReportTableAdapter.isRowIsCollapsedRows(idx, this)) {
                if (removeCellRows)
                    cellListArrayListIterator.remove();
            }
            idx += 1;
        }
    }

    /**
     * Also writes each column's priority as its list position. A column counts as x-axis first,
     * otherwise y-axis, otherwise compare-to. The report is normal only when no column is x-axis
     * or y-axis, whatever the compare-to columns are.
     */
    public boolean isNormalReport() {
        ArrayList<ColumnData> xAxisRecords = new ArrayList<>();
        ArrayList<ColumnData> yAxisRecords = new ArrayList<>();
        ArrayList<ColumnData> compareRecords = new ArrayList<>();
        // check if it is actually a graph or just normal report table
        int i = 0;
        for (ColumnData columnData : getColumns()) {
            columnData.setPriority(i);
            if (columnData.isxAxis()) {
                xAxisRecords.add(columnData);
            } else {
                if (columnData.isyAxis()) {
                    yAxisRecords.add(columnData);
                } else {
                    if (columnData.isCompareTo()) {
                        compareRecords.add(columnData);
                    }
                }
            }
            i += 1;
        }

        return It.isEmptyList(xAxisRecords) && It.isEmptyList(yAxisRecords);
    }
}
