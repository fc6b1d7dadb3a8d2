// Stand-in for MPAndroidChart, which no registry serves.
package com.github.mikephil.charting.utils;

/** Stand-in for MPAndroidChart's MPPointF: a point, or an offset/anchor, in float coordinates. */
public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
