package com.callevik.android.enums;

/**
 * Chart of a form insight card. intValue is what FormSearchQuery stores and also the position in
 * the chart spinner (Bar, Line, Table); toString gives the spinner label.
 */
public enum ChartType {
    BAR(0, "Bar"),
    LINE(1, "Line"),
    TABLE(2, "Table"),
    PIE(3, "Pie");

    public final int intValue;
    private final String label;

    ChartType(int intValue, String label) {
        this.intValue = intValue;
        this.label = label;
    }

    /**
     * An unknown value gives BAR.
     */
    public static ChartType fromInt(int intValue) {
        for (ChartType chartType : values()) {
            if (chartType.intValue == intValue)
                return chartType;
        }
        return BAR;
    }

    @Override
    public String toString() {
        return label;
    }
}
