/*
 * Puts one typeface on the paint both when text is measured and when it is drawn, so layout widths
 * and line breaks match the drawn glyphs.
 */
package com.callevik.android.widgets.truss;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the text in the given typeface.
 */
public class TextTypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    public TextTypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    /**
     * Shared by both overrides so measuring and drawing cannot drift apart.
     */
    private void apply(Paint paint) {
        paint.setTypeface(typeface);
    }
}
