// Stand-in for MPAndroidChart, which no registry serves.
package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's LegendEntry: a label and the colour of its form. */
public class LegendEntry {
    public String label;
    public int formColor;

    public LegendEntry(String label, int formColor) {
        this.label = label;
        this.formColor = formColor;
    }
}
