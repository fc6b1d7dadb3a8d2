// Stand-in for MPAndroidChart, which no registry serves.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/** Stand-in for MPAndroidChart's ColorTemplate: ready-made colour palettes for data sets. */
public class ColorTemplate {
    public static final int[] LIBERTY_COLORS = {0xFF5C6BC0, 0xFF26A69A, 0xFF8D6E63, 0xFF78909C, 0xFFAB47BC};
    public static final int[] JOYFUL_COLORS = {0xFFFF7043, 0xFF26C6DA, 0xFFFFCA28, 0xFF66BB6A, 0xFFEC407A};
    public static final int[] PASTEL_COLORS = {0xFF90CAF9, 0xFFA5D6A7, 0xFFFFF59D, 0xFFF48FB1, 0xFFB39DDB};
    public static final int[] COLORFUL_COLORS = {0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFFFDD835, 0xFF8E24AA};
    public static final int[] VORDIPLOM_COLORS = {0xFF9CCC65, 0xFFFFB74D, 0xFF4DD0E1, 0xFFF06292, 0xFFBA68C8};

    /** Android's holo blue (#33B5E5). */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
