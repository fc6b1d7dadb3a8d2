/*
 * Draws a span's text on a rounded rectangle. getSize measures the text and adds radius on each
 * side. draw fills a rectangle of that width over the full line height, with corners of that
 * radius, then writes the text inset by one radius and restores the paint colour.
 */
package com.callevik.android.widgets.truss;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the text on a rounded rectangle (a badge), with the corner radius as padding on each side.
 */
public class CurvedBackgroundSpan extends ReplacementSpan {

    private final int backgroundColor;
    private final int textColor;
    private final int radius;

    public CurvedBackgroundSpan(int backgroundColor, int textColor, int radius) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.radius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The text width is rounded before the padding is added. For example, text 41.6 wide with
        // radius 8 gives 42 + 16 = 58.
        return Math.round(paint.measureText(text, start, end)) + 2 * radius;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Restored after drawing so the shared paint keeps its colour for the text that follows.
        int color = paint.getColor();
        RectF rect = new RectF(x, top, x + getSize(paint, text, start, end, null), bottom);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        // Starts the text one radius in, matching the left padding that getSize reserved.
        canvas.drawText(text, start, end, x + radius, y, paint);
        paint.setColor(color);
    }
}
