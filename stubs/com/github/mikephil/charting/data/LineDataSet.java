// Stand-in for MPAndroidChart, which no registry serves.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.List;

/** Stand-in for MPAndroidChart's LineDataSet: a line through the entries, with optional circles. */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private boolean mDrawCircles = true;
    private int mCircleColor = ColorTemplate.getHoloBlue();
    private float mCircleRadius = 4f;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    @Override
    public int getCircleColor() {
        return mCircleColor;
    }

    /** Circle radius in dp. */
    public void setCircleSize(float size) {
        mCircleRadius = size;
    }

    @Override
    public float getCircleRadius() {
        return mCircleRadius;
    }
}
