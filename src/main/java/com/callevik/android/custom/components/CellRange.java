package com.callevik.android.custom.components;

/**
 * A block of merged heading cells from start to end, both included. The title is shown in the
 * start cell.
 */
public class CellRange {

    private final Location start;
    private final Location end;

    public CellRange(Location start, Location end) {
        this.start = start;
        this.end = end;
    }

    public Location getStart() {
        return start;
    }

    public Location getEnd() {
        return end;
    }

    public Location getTitlePosition() {
        return start;
    }
}
