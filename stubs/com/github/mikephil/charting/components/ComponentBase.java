// Stand-in for MPAndroidChart, which no registry serves.
package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's ComponentBase: a chart part that can be switched off and offset. */
public abstract class ComponentBase {
    private boolean mEnabled = true;
    private float mYOffset = 5f;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /** Offset in dp. */
    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public float getYOffset() {
        return mYOffset;
    }
}
