// Stand-in for MPAndroidChart, which no registry serves.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart's XAxisRenderer: draws the x-axis grid lines and labels of a bar or
 * line chart, one label per granularity step, each through {@link #drawLabel}.
 */
public class XAxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final XAxis mXAxis;
    protected final Transformer mTrans;
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mGridPaint = new Paint();

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
        mAxisLabelPaint.setColor(Color.BLACK);
        mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
        // The label colour, text size and grid colour are fixed here, unlike MPAndroidChart, whose
        // renderer takes them from the XAxis settings each time it draws.
        mGridPaint.setColor(Color.LTGRAY);
    }

    /** Height the labels need outside the content area. */
    public float getLabelHeight() {
        Paint.FontMetrics metrics = mAxisLabelPaint.getFontMetrics();
        return mXAxis.isEnabled() ? metrics.descent - metrics.ascent + Utils.convertDpToPixel(4f) : 0f;
    }

    public void renderAxis(Canvas c) {
        float min = mTrans.getXMin(), max = mTrans.getXMax();
        float step = Math.max(mXAxis.getGranularity(), 1e-6f);
        int maxLabels = Math.max(1, (int) (mViewPortHandler.contentWidth() / Utils.convertDpToPixel(40f)));
        while ((max - min) / step > maxLabels) {
            step *= 2;
        }
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float y = top ? mViewPortHandler.contentTop() - Utils.convertDpToPixel(2f) : mViewPortHandler.contentBottom() + Utils.convertDpToPixel(2f);
        MPPointF anchor = new MPPointF(0.5f, top ? 1f : 0f);
        for (float x = (float) Math.ceil(min / step) * step; x <= max; x += step) {
            float px = mTrans.getPixelX(x);
            if (mXAxis.isDrawGridLinesEnabled()) {
                c.drawLine(px, mViewPortHandler.contentTop(), px, mViewPortHandler.contentBottom(), mGridPaint);
            }
            if (mXAxis.isEnabled()) {
                // The angle is always 0 in this stub, unlike MPAndroidChart, which passes the
                // axis's label rotation angle.
                drawLabel(c, mXAxis.getValueFormatter().getFormattedValue(x), px, y, anchor, 0f);
            }
        }
    }

    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        Utils.drawXAxisValue(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees);
    }
}
