/*
 * Holds one table cell's key and value, its row and column, and flags for nesting level, parent
 * row, section membership and a condition result, plus the column's ColumnData. All of these
 * except key can be changed after construction.
 */
package com.callevik.android.custom.components;

import com.callevik.android.models.ColumnData;

/**
 * One value cell of a report table, with its place in the grid and how it is drawn.
 */
public class Cell {

    private String key;
    private Object data;
    private int row;
    private int column;
    /**
     * Starts at 0 unless the three-argument constructor or setLevelOfCell sets it.
     */
    private int levelOfCell;
    private boolean parentRow;
    private boolean partOfSection;
    private boolean conditionResult;
    private ColumnData columnData;

    public Cell() {
    }

    /**
     * Sets only key and data; row, column and level stay 0, the three flags false and columnData
     * null until their setters run.
     */
    public Cell(String key, Object data) {
        this.key = key;
        this.data = data;
    }

    /**
     * Takes its arguments as level, data, key, which is not the order of the two-argument form it
     * delegates to, so swapping them at a call site compiles but mislabels the cell.
     */
    public Cell(int levelOfCell, Object data, String key) {
        this(key, data);
        this.levelOfCell = levelOfCell;
    }

    public String getKey() {
        return key;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * The value the table shows, the same as getData().
     */
    public Object getContent() {
        return data;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getLevelOfCell() {
        return levelOfCell;
    }

    public void setLevelOfCell(int levelOfCell) {
        this.levelOfCell = levelOfCell;
    }

    public boolean isParentRow() {
        return parentRow;
    }

    public void setParentRow(boolean parentRow) {
        this.parentRow = parentRow;
    }

    public boolean isPartOfSection() {
        return partOfSection;
    }

    public void setPartOfSection(boolean partOfSection) {
        this.partOfSection = partOfSection;
    }

    public boolean isConditionResult() {
        return conditionResult;
    }

    public void setConditionResult(boolean conditionResult) {
        this.conditionResult = conditionResult;
    }

    public ColumnData getColumnData() {
        return columnData;
    }

    public void setColumnData(ColumnData columnData) {
        this.columnData = columnData;
    }
}
