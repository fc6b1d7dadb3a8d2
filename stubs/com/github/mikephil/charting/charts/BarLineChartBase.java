// Stand-in for MPAndroidChart, which no registry serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart's BarLineChartBase: a chart on an x axis and two y axes. It sets the
 * value range (axis limits, or the data's, with 0 always on the y range), draws the axes and
 * grid, and leaves drawing the values to the subclass.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Transformer mTransformer = new Transformer(mViewPortHandler);
    protected final XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mTransformer);
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAxisPaint.setTextSize(dp(10f));
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** How far the drawn values reach left and right of their x (half a bar for bars). */
    protected float getXExtent() {
        return 0f;
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        float xMin = mXAxis.getAxisMinimum(mData.getXMin() - getXExtent());
        float xMax = mXAxis.getAxisMaximum(mData.getXMax() + getXExtent());
        if (xMax <= xMin) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        float dataYMin = Math.min(0f, mData.getYMin()), dataYMax = Math.max(0f, mData.getYMax());
        // Only the left axis's limits set the y range, and the right axis shares it; in
        // MPAndroidChart each y axis keeps its own range.
        float yMin = mAxisLeft.getAxisMinimum(dataYMin);
        float yMax = mAxisLeft.getAxisMaximum(dataYMax + (dataYMax - dataYMin) * 0.1f);
        mTransformer.setValueRange(xMin, xMax, yMin, yMax);

        float labelWidth = mAxisPaint.measureText(mAxisLeft.getValueFormatter().getFormattedValue(yMax)) + dp(6f);
        float xLabels = mXAxisRenderer.getLabelHeight();
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        mViewPortHandler.setContentRect(area.left + (mAxisLeft.isEnabled() ? labelWidth : 0f), area.top + (top ? xLabels : dp(6f)),
                area.right - (mAxisRight.isEnabled() ? labelWidth : dp(6f)), area.bottom - (top ? 0f : xLabels));

        // Always five evenly spaced y labels from minimum to maximum, and grid lines if either
        // axis enables them; MPAndroidChart by default aims for six labels at rounded intervals.
        for (int i = 0; i <= 4; i++) {
            float value = yMin + i * (mTransformer.getYMax() - yMin) / 4f;
            float y = mTransformer.getPixelY(value);
            mAxisPaint.setColor(Color.LTGRAY);
            if (mAxisLeft.isDrawGridLinesEnabled() || mAxisRight.isDrawGridLinesEnabled()) {
                canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisPaint);
            }
            mAxisPaint.setColor(Color.BLACK);
            if (mAxisLeft.isEnabled()) {
                mAxisPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(mAxisLeft.getValueFormatter().getFormattedValue(value), mViewPortHandler.contentLeft() - dp(3f), y + dp(3f), mAxisPaint);
            }
            if (mAxisRight.isEnabled()) {
                mAxisPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(mAxisRight.getValueFormatter().getFormattedValue(value), mViewPortHandler.contentRight() + dp(3f), y + dp(3f), mAxisPaint);
            }
        }
        mXAxisRenderer.renderAxis(canvas);
        drawValues(canvas);
    }

    /** Draws the entries inside the view port, using the transformer. */
    protected abstract void drawValues(Canvas canvas);
}
