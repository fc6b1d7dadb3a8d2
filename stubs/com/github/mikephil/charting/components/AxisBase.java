// Stand-in for MPAndroidChart, which no registry serves.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Stand-in for MPAndroidChart's AxisBase: grid lines, range, label step and label formatter of an axis. */
public abstract class AxisBase extends ComponentBase {
    private boolean mDrawGridLines = true;
    private Float mAxisMinimum, mAxisMaximum;
    private float mGranularity = 1f;
    private ValueFormatter mValueFormatter = new ValueFormatter() {
    };

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    /** The minimum comes from the data again. */
    public void resetAxisMinimum() {
        mAxisMinimum = null;
    }

    public void resetAxisMaximum() {
        mAxisMaximum = null;
    }

    /** The set minimum, or the given one from the data when none was set. */
    public float getAxisMinimum(float fromData) {
        return mAxisMinimum != null ? mAxisMinimum : fromData;
    }

    public float getAxisMaximum(float fromData) {
        return mAxisMaximum != null ? mAxisMaximum : fromData;
    }

    /** Smallest step between two labels. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        if (formatter != null) {
            mValueFormatter = formatter;
        }
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
