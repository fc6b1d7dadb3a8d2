/*
 * Groups the rows of a ReportData by the values in chosen group-by columns and builds the columns
 * to show with them. rowsForGroupByColumns turns each row into a list that holds group-by values
 * as they are and wraps each aggregated cell in a one-item list. It keys the row by its group-by
 * values and merges rows with equal keys through combineArray, so each wrapped list collects every
 * row's cells; with OPERATION_SUM each list then becomes its total. columnsForGroupByColumns walks
 * the same report columns in order, so its output lines up with these cells when each row has one
 * cell per column.
 */
package com.callevik.android.models;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class AggregatedData {

    /**
     * One entry per group, each an ArrayList of cell values in report column order; the order of
     * groups follows HashMap iteration, not the order the rows arrived in.
     */
    private ArrayList rows;
    private ArrayList<ColumnData> columns;

    public AggregatedData(ArrayList rowsForGroupByColumns, ArrayList<ColumnData> columnsForGroupByColumns) {
        this.rows = rowsForGroupByColumns;
        this.columns = columnsForGroupByColumns;
    }

    public AggregatedData(ArrayList groupByColumns, ArrayList columns, String operation, ReportData chartReportData) {
        this.rows = rowsForGroupByColumns(groupByColumns, columns, operation, chartReportData);
        this.columns = columnsForGroupByColumns(groupByColumns, columns, operation, chartReportData);
    }

    public AggregatedData() {
    }

    /**
     * Keeps group-by columns unchanged, replaces each aggregated column with a numeric column
     * named after the operation and skips columns in neither list; contains decides matches, so
     * ColumnData equality applies. With OPERATION_SUM and a column keyed amount titled Amount, the
     * new key is OPERATION_SUM_amount and the title is OPERATION_SUM( Amount ).
     */
    public static ArrayList columnsForGroupByColumns(ArrayList groupByColumns, ArrayList columnsModels, String operation, ReportData chartReportData) {
        ArrayList columns = new ArrayList();
        for (ColumnData data : chartReportData.getColumns()) {
            if (groupByColumns.contains(data)) {
                columns.add(data);
            } else if (columnsModels.contains(data)) {
                ColumnData columnData = new ColumnData();
                columnData.setKey(operation + "_" + data.getKey());
                columnData.setTitle(operation + "( " + data.getTitle() + " )");
                columnData.setDataType("number");
                columns.add(columnData);
            }
        }
        return columns;
    }



    /**
     * operation must not be null, since equals is called on it for each collected list. Cells are
     * paired with report columns by position, so a row longer than the column list throws in get.
     */
    public static ArrayList rowsForGroupByColumns(ArrayList groupByColumnsModel, ArrayList columnsModels, String operation, ReportData chartReportData) {
        ArrayList resultRows = new ArrayList();
        HashMap<String, ArrayList> allRows = new HashMap<>();
        // for all rows
        for (ArrayList row : chartReportData.getRows()) {
            ArrayList groupKeys = new ArrayList();
            ArrayList groupDataValues = new ArrayList();
            for (int rowCount = 0; rowCount < row.size(); rowCount++) {
                ColumnData columnData = chartReportData.getColumns().get(rowCount);
                // if column to be used for group by
                if (groupByColumnsModel.contains(columnData)) {
                    // add to keys
                    groupKeys.add(row.get(rowCount));
                    // add to value list
                    groupDataValues.add(row.get(rowCount));
                } else if (columnsModels.contains(columnData)) {
                    // add to value list
                    ArrayList aggregatedValues = new ArrayList();
                    // Wrapping the cell in its own list lets combineArray tell aggregated cells
                    // from group-by values and append other rows' cells to it.
                    aggregatedValues.add(row.get(rowCount));
                    groupDataValues.add(aggregatedValues);
                }
            }
            // join all keys into a single group key
            String key = groupKey(groupKeys);
            // check if key exist
            if (allRows.get(key) != null) {
                // Each value is prefixed with its length, so distinct group values give distinct keys.
                allRows.put(key, combineArray(groupDataValues, allRows.get(key)));
            } else {
                // The first row seen for a key is stored as is; later rows with that key replace
                // it with a merged copy.
                allRows.put(key, groupDataValues);
            }
        }

        Set<String> allKeys = allRows.keySet();
        for (String keyRow : allKeys) {
            ArrayList dataValues = allRows.get(keyRow);
            for (int count = 0; count < dataValues.size(); count++){
                // Only wrapped lists are aggregated; group-by values stay as they are.
                if(dataValues.get(count) instanceof ArrayList){
                    if(operation.equals(OPERATION_SUM)){
                        // Example: amounts 2, 3 and 4.5 collected under one key become the single
                        // value 9.5.
                        dataValues.set(count, getSumOfItems((ArrayList) dataValues.get(count)));
                    } else  if(operation.equals(OPERATION_AVG)|| operation.equals(OPERATION_MIN)){

                    }else if(operation.equals(OPERATION_MAX)){

                    }
                }
            }
            resultRows.add(dataValues);
        }

        return resultRows;
    }

    /**
     * Length prefixes keep keys apart where plain joining would merge them: ab then c gives
     * 2:ab1:c, while a then bc gives 1:a2:bc. A null value becomes 4:null, and with no group-by
     * columns every row gets the empty key and falls into one group.
     */
    private static String groupKey(ArrayList groupKeys) {
        StringBuilder key = new StringBuilder();
        for (Object value : groupKeys) {
            String text = String.valueOf(value);
            key.append(text.length()).append(':').append(text);
        }
        return key.toString();
    }

    /**
     * Adds only Integer and Double items and skips null items and other types such as Long or
     * String, so [2, 1.5, "x"] sums to 3.5 and an empty list gives 0.
     */
    public static double getSumOfItems(ArrayList arraylist){
        double sumOfItems = 0D;
        for (int count = 0; count < arraylist.size(); count++){
            if (arraylist.get(count) instanceof Integer) {
                if(((Integer) arraylist.get(count)) != null){
                    sumOfItems += ((Integer) arraylist.get(count));
                }else{
                    Log.d("", "");
                }
            } else if (arraylist.get(count) instanceof Double) {
                if(((Double) arraylist.get(count)) != null){
                    sumOfItems += ((Double) arraylist.get(count));
                }
            }
        }
        return sumOfItems;
    }

    /**
     * Divides by the full item count, skipped items included, so [2, "x"] gives 1.0; an empty list
     * gives NaN from 0.0 / 0.
     */
    public static double getAvgOfItems(ArrayList arraylist){
        return ((getSumOfItems(arraylist))/(arraylist.size()));
    }

    /**
     * The copy is shallow, so appending to a slot also grows newRow's own list. When lengths
     * differ, no slot is merged and only newRow's values come back.
     */
    public static ArrayList combineArray(ArrayList newRow, ArrayList existingRow){
        ArrayList modifiedRow = new ArrayList(newRow);
        if(newRow.size() == existingRow.size()){
            // iterate
            for (int count = 0; count < newRow.size(); count++){
                if(newRow.get(count) instanceof ArrayList && existingRow.get(count) instanceof  ArrayList){
                    ((ArrayList)modifiedRow.get(count)).addAll((ArrayList) existingRow.get(count));
                }
            }
        }
        return modifiedRow;
    }


    public static final String GROUP_BY_COLUMNS = "GROUP_BY_COLUMNS";
    public static final String AGGREGATION_TYPES = "AGGREGATION_TYPES";

    /**
     * Compared in rowsForGroupByColumns and written as the prefix of aggregated column keys and
     * titles.
     */
    public static final String OPERATION_SUM = "OPERATION_SUM";
    public static final String OPERATION_AVG = "OPERATION_AVG";
    public static final String OPERATION_MIN = "OPERATION_MIN";
    public static final String OPERATION_MAX = "OPERATION_MAX";
}
