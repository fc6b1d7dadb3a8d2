// Stand-in for MPAndroidChart, which no registry serves.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** Stand-in for MPAndroidChart's ILineDataSet: a data set drawn as a line, optionally with circles. */
public interface ILineDataSet extends IDataSet<Entry> {
    boolean isDrawCirclesEnabled();

    int getCircleColor();

    float getCircleRadius();
}
