/*
 * Paints text with a shimmer: updateDrawState builds a gradient once, turns it sideways and shifts
 * it by translateXPercentage, which callers can change between draws.
 */
package com.zalratra.snippety.span;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * A span that paints text with a mirrored gradient, shifted horizontally by translateXPercentage.
 */
public class ShimmerSpan extends CharacterStyle implements UpdateAppearance {
    private Shader shader = null;
    private Matrix matrix = new Matrix();
    private float translateXPercentage = 0;
    private final int[] colors = new int[3];

    public ShimmerSpan() {
        colors[0] = Color.WHITE;
        colors[1] = Color.LTGRAY;
        colors[2] = Color.DKGRAY;
    }

    public void setTranslateXPercentage(float translateXPercentage) {
        this.translateXPercentage = translateXPercentage;
    }

    public float getTranslateXPercentage() {
        return translateXPercentage;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setStyle(Paint.Style.FILL);
        // The band height is the text size times the three colors, so 20 px text gives a 60 px
        // band.
        final float textHeight = tp.getTextSize() * colors.length;

        // Built only once, so the band length follows the text size at the first draw.
        if (shader == null) {
            shader = new LinearGradient(0, 0, 0, textHeight, colors, null, Shader.TileMode.MIRROR);
        }

        matrix.reset();
        // Rotating by 90 degrees turns the vertical gradient into a horizontal one. The shift is a
        // fraction of the band, so 0.5 with a 60 px band moves it 30 px.
        matrix.setRotate(90);
        matrix.postTranslate(textHeight * translateXPercentage, 0);
        shader.setLocalMatrix(matrix);
        tp.setShader(shader);
    }
}
