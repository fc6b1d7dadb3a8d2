/*
 * Groups tabular data as a list of column descriptions plus two sets of rows, each row a list of
 * untyped cells.
 */
package com.callevik.android.models;

import java.util.ArrayList;

public class StaticRowColumn {
    /**
     * Package-private rather than private, so other classes in this package can read and replace
     * these lists directly, bypassing the accessors.
     */
    ArrayList<ArrayList<Object>> aggregateRows;
    ArrayList<ArrayList<Object>> finalRows;
    ArrayList<ColumnData> staticColumns;

    /**
     * Leaves all three lists null until the setters are called.
     */
    public StaticRowColumn() {
    }

    /**
     * Stores the given list references as they are, so later changes the caller makes to those
     * lists show up here too.
     */
    public StaticRowColumn(ArrayList<ArrayList<Object>> aggregateRows, ArrayList<ArrayList<Object>> finalRows, ArrayList<ColumnData> staticColumns) {
        this.aggregateRows = aggregateRows;
        this.finalRows = finalRows;
        this.staticColumns = staticColumns;
    }

    public ArrayList<ArrayList<Object>> getAggregateRows() {
        return this.aggregateRows;
    }

    public void setAggregateRows(ArrayList<ArrayList<Object>> aggregateRows) {
        this.aggregateRows = aggregateRows;
    }

    public ArrayList<ArrayList<Object>> getFinalRows() {
        return this.finalRows;
    }

    public void setFinalRows(ArrayList<ArrayList<Object>> finalRows) {
        this.finalRows = finalRows;
    }

    public ArrayList<ColumnData> getStaticColumns() {
        return this.staticColumns;
    }

    public void setStaticColumns(ArrayList<ColumnData> staticColumns) {
        this.staticColumns = staticColumns;
    }
}
