/*
 * Holds the derived layout of a report table: a cell grid, cell and data lookups by string key,
 * merged ranges for rows and columns, an ancestry map, a flat list of tree nodes, and heading
 * matrices for both axes. It has no logic of its own; every field starts null and is filled
 * through setters. ReportData reads its cell grid and heading matrices, and during expand/collapse
 * it removes collapsed rows from both.
 */
package com.callevik.android.models;

import com.callevik.android.custom.components.Cell;
import com.callevik.android.custom.components.CellRange;
import com.callevik.android.utils.ReportDataUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportUtilityModel {

    private HashMap<String, Cell> cellValues;
    private HashMap<String, ArrayList<Object>> dataMap;
    /**
     * Indexed as [row][column]. ReportData walks the row headings in step with these rows and
     * removes matching entries from both, so the two lists must stay aligned.
     */
    private ArrayList<ArrayList<Cell>> cellList;
    private ArrayList<CellRange> cellRangesForRows;
    private ArrayList<CellRange> cellRangesForColumns;
    /**
     * Separate from ReportData's own ancestry map, which is the one ReportData's expand/collapse
     * code reads.
     */
    private HashMap<Integer, ArrayList<Integer>> ancestryMap;
    /**
     * Tree nodes kept as a single list rather than linked through their children.
     */
    private ArrayList<ReportGraphNode> flatReportUtilityModel;
    private ReportDataUtils.HeadingsAndMatrix headingsAndMatrixForColumns;
    /**
     * Its headings are the row headers that ReportData returns and prunes alongside the cell grid.
     */
    private ReportDataUtils.HeadingsAndMatrix headingsAndMatrixForRows;

    public ReportUtilityModel() {
    }

    public ReportDataUtils.HeadingsAndMatrix getHeadingsAndMatrixForColumns() {
        return headingsAndMatrixForColumns;
    }

    public void setHeadingsAndMatrixForColumns(ReportDataUtils.HeadingsAndMatrix headingsAndMatrixForColumns) {
        this.headingsAndMatrixForColumns = headingsAndMatrixForColumns;
    }

    public ReportDataUtils.HeadingsAndMatrix getHeadingsAndMatrixForRows() {
        return headingsAndMatrixForRows;
    }

    public void setHeadingsAndMatrixForRows(ReportDataUtils.HeadingsAndMatrix headingsAndMatrixForRows) {
        this.headingsAndMatrixForRows = headingsAndMatrixForRows;
    }

    public HashMap<String, Cell> getCellValues() {
        return cellValues;
    }

    public void setCellValues(HashMap<String, Cell> cellValues) {
        this.cellValues = cellValues;
    }

    public HashMap<String, ArrayList<Object>> getDataMap() {
        return dataMap;
    }

    public void setDataMap(HashMap<String, ArrayList<Object>> dataMap) {
        this.dataMap = dataMap;
    }

    public ArrayList<ArrayList<Cell>> getCellList() {
        return cellList;
    }

    public void setCellList(ArrayList<ArrayList<Cell>> cellList) {
        this.cellList = cellList;
    }

    public ArrayList<CellRange> getCellRangesForRows() {
        return cellRangesForRows;
    }

    public void setCellRangesForRows(ArrayList<CellRange> cellRangesForRows) {
        this.cellRangesForRows = cellRangesForRows;
    }

    public ArrayList<CellRange> getCellRangesForColumns() {
        return cellRangesForColumns;
    }

    public void setCellRangesForColumns(ArrayList<CellRange> cellRangesForColumns) {
        this.cellRangesForColumns = cellRangesForColumns;
    }

    public HashMap<Integer, ArrayList<Integer>> getAncestryMap() {
        return ancestryMap;
    }

    public void setAncestryMap(HashMap<Integer, ArrayList<Integer>> ancestryMap) {
        this.ancestryMap = ancestryMap;
    }

    public ArrayList<ReportGraphNode> getFlatReportUtilityModel() {
        return flatReportUtilityModel;
    }

    public void setFlatReportUtilityModel(ArrayList<ReportGraphNode> flatReportUtilityModel) {
        this.flatReportUtilityModel = flatReportUtilityModel;
    }

}
