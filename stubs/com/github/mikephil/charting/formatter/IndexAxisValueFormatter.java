// Stand-in for MPAndroidChart, which no registry serves.
package com.github.mikephil.charting.formatter;

/**
 * Stand-in for MPAndroidChart's IndexAxisValueFormatter: a formatter for x values that are indexes
 * into a label list; the project's subclasses look the labels up.
 */
public class IndexAxisValueFormatter extends ValueFormatter {
}
