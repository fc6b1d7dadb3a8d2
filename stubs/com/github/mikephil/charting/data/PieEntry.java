// Stand-in for MPAndroidChart, which no registry serves.
package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart's PieEntry: one slice; its value is the entry's y. */
public class PieEntry extends Entry {
    private String mLabel;

    public PieEntry(float value, Object data) {
        super(0f, value);
        setData(data);
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }
}
