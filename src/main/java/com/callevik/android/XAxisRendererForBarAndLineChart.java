/*
 * Chart x-axis renderer that draws each label as two pieces of text split on a newline.
 */
package com.callevik.android;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRendererForBarAndLineChart extends XAxisRenderer {
    public XAxisRendererForBarAndLineChart(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }


    @Override
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        // Labels are two lines separated by '\n'; the second line is drawn offset by the text size.
        String[] labelSetting = formattedLabel.split("\n");

        // The label must contain a newline, or reading index 1 on the next line throws
        // ArrayIndexOutOfBoundsException.
        Utils.drawXAxisValue(c, labelSetting[0], x, y, mAxisLabelPaint, anchor, angleDegrees);
        // Shifted right as well as down: with a text size of 30, a label at (100, 50) draws its
        // second part at (130, 80).
        Utils.drawXAxisValue(c, labelSetting[1], (x + mAxisLabelPaint.getTextSize()), (y + mAxisLabelPaint.getTextSize()), mAxisLabelPaint, anchor, angleDegrees);

    }
}
