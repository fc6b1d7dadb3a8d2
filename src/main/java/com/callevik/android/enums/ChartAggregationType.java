package com.callevik.android.enums;

/**
 * Aggregation of a two-dimensional insight chart, stored as intValue in FormSearchQuery (column
 * default 0, toggled with 1 - value).
 */
public enum ChartAggregationType {
    EXPANDED(0),
    COLLAPSED(1);

    public final int intValue;

    ChartAggregationType(int intValue) {
        this.intValue = intValue;
    }
}
