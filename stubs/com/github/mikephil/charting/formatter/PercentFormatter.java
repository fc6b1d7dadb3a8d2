// Stand-in for MPAndroidChart, which no registry serves.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

import java.text.DecimalFormat;

/**
 * Stand-in for MPAndroidChart's PercentFormatter: one decimal and a " %" sign, the sign only
 * while the pie chart shows percent values.
 */
public class PercentFormatter extends ValueFormatter {
    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");
    private final PieChart mPieChart;

    public PercentFormatter(PieChart pieChart) {
        mPieChart = pieChart;
    }

    @Override
    public String getFormattedValue(float value) {
        boolean percent = mPieChart == null || mPieChart.isUsePercentValuesEnabled();
        return mFormat.format(value) + (percent ? " %" : "");
    }
}
