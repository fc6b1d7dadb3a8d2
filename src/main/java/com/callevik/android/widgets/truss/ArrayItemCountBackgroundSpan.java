/*
 * Draws a span's text centred in a filled pill as tall as the line. getSize reserves the larger of
 * the line height and the text width plus half that height. draw reuses that width, fills a
 * rounded rectangle with a corner radius of half the line height, then draws the text centred. It
 * restores the paint colour it borrowed.
 */
package com.callevik.android.widgets.truss;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the text (an item number) in a pill as high as the line: a circle for one digit, wider
 * for more.
 */
public class ArrayItemCountBackgroundSpan extends ReplacementSpan {

    /**
     * Fill colour, set on the shared paint only while draw runs.
     */
    private final int backgroundColor;
    private final int textColor;

    public ArrayItemCountBackgroundSpan(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float height = metrics.descent - metrics.ascent;
        // For example, a height of 20 and one digit 10 wide give max(20, 10 + 10) = 20, a circle.
        // Three digits 30 wide give max(20, 40) = 40, a pill. fm is left untouched, so the span
        // does not change the line's metrics.
        return Math.round(Math.max(height, paint.measureText(text, start, end) + height / 2));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Saved so the caller's paint gets its colour back at the end; text after this span would
        // otherwise be drawn in textColor.
        int color = paint.getColor();
        float width = getSize(paint, text, start, end, null);
        float height = bottom - top;
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), height / 2, height / 2, paint);
        paint.setColor(textColor);
        // Shifts the text right by half the spare width so it sits in the middle; y is the
        // baseline passed in by the layout.
        canvas.drawText(text, start, end, x + (width - paint.measureText(text, start, end)) / 2, y, paint);
        paint.setColor(color);
    }
}
