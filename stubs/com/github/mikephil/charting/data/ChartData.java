// Stand-in for MPAndroidChart, which no registry serves.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's ChartData: the data sets of one chart; value-text settings made
 * here apply to every set.
 */
public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected final List<T> mDataSets;

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets != null ? dataSets : new ArrayList<T>();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) {
            set.setDrawValues(enabled);
        }
    }

    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : mDataSets) {
            set.setValueFormatter(formatter);
        }
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) {
            set.setValueTextColor(color);
        }
    }

    public void setValueTextSize(float sizeDp) {
        for (T set : mDataSets) {
            set.setValueTextSize(sizeDp);
        }
    }

    /** Smallest or largest x (axis 0) or y (axis 1) over all entries; 0 without entries. */
    private float extreme(int axis, boolean max) {
        // Recomputed over all entries on each call; MPAndroidChart caches the extremes and
        // refreshes them only on notifyDataChanged.
        float result = Float.NaN;
        for (T set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float v = axis == 0 ? e.getX() : e.getY();
                if (Float.isNaN(result) || (max ? v > result : v < result)) {
                    result = v;
                }
            }
        }
        // Gives 0 without entries, where MPAndroidChart leaves its minimum at Float.MAX_VALUE and
        // its maximum at -Float.MAX_VALUE.
        return Float.isNaN(result) ? 0f : result;
    }

    public float getXMin() {
        return extreme(0, false);
    }

    public float getXMax() {
        return extreme(0, true);
    }

    public float getYMin() {
        return extreme(1, false);
    }

    public float getYMax() {
        return extreme(1, true);
    }
}
