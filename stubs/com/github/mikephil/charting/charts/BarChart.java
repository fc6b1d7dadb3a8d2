// Stand-in for MPAndroidChart, which no registry serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Stand-in for MPAndroidChart's BarChart: each entry drawn as a rectangle from 0 to its value. */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return mData;
    }

    /** See {@link BarData#groupBars}; the chart is redrawn. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        mData.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    @Override
    protected float getXExtent() {
        // Always pads the x range by half a bar, which MPAndroidChart does only after
        // setFitBars(true).
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected void drawValues(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            prepareValuePaint(set);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float top = mTransformer.getPixelY(Math.max(e.getY(), 0f) * mPhase);
                float bottom = mTransformer.getPixelY(Math.min(e.getY(), 0f) * mPhase);
                mRenderPaint.setColor(set.getColor(i));
                canvas.drawRect(mTransformer.getPixelX(e.getX() - half), top, mTransformer.getPixelX(e.getX() + half), bottom, mRenderPaint);
                if (set.isDrawValuesEnabled()) {
                    // The label is placed from the bar's top edge even for negative values, whose
                    // top is the zero line; MPAndroidChart puts a negative bar's label at its
                    // lower end.
                    float y = mDrawValueAboveBar ? top - dp(3f) : top + mValuePaint.getTextSize() + dp(2f);
                    canvas.drawText(formatValue(set, e.getY()), mTransformer.getPixelX(e.getX()), y, mValuePaint);
                }
            }
        }
    }

    @Override
    protected void onTapped(float x, float y) {
        float half = mData.getBarWidth() / 2f;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (x >= mTransformer.getPixelX(e.getX() - half) && x <= mTransformer.getPixelX(e.getX() + half)) {
                    select(e, s, mTransformer.getPixelX(e.getX()), mTransformer.getPixelY(e.getY()));
                    return;
                }
            }
        }
        select(null, -1, 0f, 0f);
    }
}
