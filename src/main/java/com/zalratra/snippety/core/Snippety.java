/*
 * Collects span objects in the order its builder methods are called. Each method adds one span and
 * returns this, so calls can be chained. getSpans returns the list itself rather than a copy, and
 * Truss.append sets every span in it over the text it appends.
 */
package com.zalratra.snippety.core;

import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the spans for one piece of text; Truss.append(text, snippety) applies them.
 */
public class Snippety {

    private final List<Object> spans = new ArrayList<>();

    public Snippety textColor(int color) {
        spans.add(new ForegroundColorSpan(color));
        return this;
    }

    public Snippety image(Drawable drawable) {
        // Defaults to bottom alignment.
        return image(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
    }

    /**
     * The drawable at its own size, aligned as DynamicDrawableSpan.ALIGN_BOTTOM or ALIGN_BASELINE.
     */
    public Snippety image(Drawable drawable, int verticalAlignment) {
        // ImageSpan lays the image out by the drawable's bounds, so empty bounds are replaced with
        // the intrinsic size. Bounds the caller already set are kept. The caller's drawable object
        // is changed in place.
        if (drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        spans.add(new ImageSpan(drawable, verticalAlignment));
        return this;
    }

    public Snippety url(String url) {
        spans.add(new URLSpan(url));
        return this;
    }

    /**
     * The live list: anything the caller adds or removes changes what later gets applied.
     */
    public List<Object> getSpans() {
        return spans;
    }
}
