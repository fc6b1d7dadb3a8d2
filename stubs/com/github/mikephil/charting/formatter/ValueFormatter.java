// Stand-in for MPAndroidChart, which no registry serves.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * Stand-in for MPAndroidChart's ValueFormatter: turns a chart value into label text. By default
 * it prints up to two decimals.
 */
public abstract class ValueFormatter {
    private final DecimalFormat mFormat = new DecimalFormat("#,##0.##");

    public String getFormattedValue(float value) {
        return mFormat.format(value);
    }
}
