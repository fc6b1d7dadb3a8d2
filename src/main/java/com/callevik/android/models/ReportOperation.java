/*
 * Describes one table operation on a column: the type is one of the sort, hide or filter
 * constants, and filterList holds the values for filters. equals and hashCode combine type, column
 * and filter list, so operationType and columnData must be non-null before either is called.
 */
package com.callevik.android.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportOperation implements Serializable {
    public static final String SORT_ASC = "SORT_ASC";
    public static final String SORT_DSC = "SORT_DSC";
    public static final String HIDE = "HIDE";
    public static final String FILTER = "FILTER";
    private static final long serialVersionUID = -899969737950934346L;
    private String operationType;
    private ColumnData columnData;
    /**
     * Raw list that may be null; in equals, null matches only null.
     */
    private ArrayList filterList;

    public ReportOperation() {
    }

    public ReportOperation(String operationType, ColumnData columnData) {
        this.operationType = operationType;
        this.columnData = columnData;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public ColumnData getColumnData() {
        return columnData;
    }

    public ArrayList getFilterList() {
        return filterList;
    }

    public void setFilterList(ArrayList filterList) {
        this.filterList = filterList;
    }

    public void setColumnData(ColumnData columnData) {
        this.columnData = columnData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReportOperation operation = (ReportOperation) o;

        // For example, two SORT_ASC operations on equal columns with null filter lists are equal,
        // and adding a filter list to one of them makes them differ.
        if (!operationType.equals(operation.operationType)) return false;
        if (!columnData.equals(operation.columnData)) return false;

        if (filterList != null) {
            if (operation.filterList == null) return false;
            return filterList.equals(operation.filterList);
        } else {
            return operation.filterList == null;
        }
    }

    /**
     * Uses the same three fields as equals, with a null filter list contributing 0.
     */
    @Override
    public int hashCode() {
        int result = operationType.hashCode();
        result = 31 * result + (columnData.hashCode());
        result = 31 * result + (filterList != null ? filterList.hashCode() : 0);
        return result;
    }
}
