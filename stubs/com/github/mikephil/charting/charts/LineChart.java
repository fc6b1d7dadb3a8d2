// Stand-in for MPAndroidChart, which no registry serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Stand-in for MPAndroidChart's LineChart: each data set drawn as a line, with optional circles. */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawValues(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = mTransformer.getPixelX(e.getX()), y = mTransformer.getPixelY(e.getY() * mPhase);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            // Line width is fixed at 1.5dp; MPAndroidChart uses the data set's line width, 1dp by
            // default.
            mRenderPaint.setStrokeWidth(dp(1.5f));
            mRenderPaint.setColor(set.getColor());
            canvas.drawPath(path, mRenderPaint);
            mRenderPaint.setStyle(Paint.Style.FILL);
            prepareValuePaint(set);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = mTransformer.getPixelX(e.getX()), y = mTransformer.getPixelY(e.getY() * mPhase);
                if (set.isDrawCirclesEnabled()) {
                    mRenderPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), mRenderPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    canvas.drawText(formatValue(set, e.getY()), x, y - dp(5f), mValuePaint);
                }
            }
        }
    }

    /** Selects the entry drawn nearest to the tap, if within 24dp. */
    @Override
    protected void onTapped(float x, float y) {
        Entry nearest = null;
        int nearestSet = -1;
        // Taps further than 24dp from every point select nothing; MPAndroidChart picks the entry
        // at the nearest x and by default allows up to 500dp.
        double best = dp(24f);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                double distance = Math.hypot(mTransformer.getPixelX(e.getX()) - x, mTransformer.getPixelY(e.getY()) - y);
                if (distance <= best) {
                    best = distance;
                    nearest = e;
                    nearestSet = s;
                }
            }
        }
        select(nearest, nearestSet, nearest != null ? mTransformer.getPixelX(nearest.getX()) : 0f,
                nearest != null ? mTransformer.getPixelY(nearest.getY()) : 0f);
    }
}
