// Stand-in for MPAndroidChart, which no registry serves.
package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's YAxis: a value axis at the left or right of a bar or line chart. */
public class YAxis extends AxisBase {
}
