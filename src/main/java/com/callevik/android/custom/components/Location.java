/*
 * An immutable row and column pair; both are set once in the constructor, with no range check.
 */
package com.callevik.android.custom.components;

/**
 * A cell position in a report table.
 */
public class Location {

    private final int row;
    private final int column;

    public Location(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
