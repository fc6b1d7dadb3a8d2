// Stand-in for MPAndroidChart, which no registry serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's PieChart: one slice per entry, sized by its share of the total,
 * with an optional hole, slice labels and percent values; it can be turned by dragging.
 */
public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues, mDrawHole = true, mDrawSliceText = true, mRotationEnabled = true;
    private float mRotationAngle = 270f;
    private float mLastTouchAngle;
    private final RectF mCircle = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    /** Angle, in degrees clockwise from 3 o'clock, where the first slice starts. */
    public void setRotationAngle(float angle) {
        // Stored as given, with no wrapping; MPAndroidChart normalizes the angle into the range 0
        // to 360.
        mRotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    @Override
    protected List<LegendEntry> computeLegendEntries() {
        List<LegendEntry> entries = new ArrayList<>();
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            entries.add(new LegendEntry(set.getEntryForIndex(i).getLabel(), set.getColor(i)));
        }
        return entries;
    }

    private float total(PieDataSet set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        return total;
    }

    @Override
    protected void drawData(Canvas canvas, RectF area) {
        PieDataSet set = mData.getDataSet();
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float radius = Math.min(area.width(), area.height()) / 2f * (outside ? 0.8f : 1f);
        mCircle.set(area.centerX() - radius, area.centerY() - radius, area.centerX() + radius, area.centerY() + radius);
        float total = total(set);
        float angle = mRotationAngle;
        mRenderPaint.setStyle(Paint.Style.FILL);
        prepareValuePaint(set);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = total > 0f ? 360f * Math.abs(e.getValue()) / total * mPhase : 0f;
            mRenderPaint.setColor(set.getColor(i));
            canvas.drawArc(mCircle, angle, sweep, true, mRenderPaint);
            double middle = Math.toRadians(angle + sweep / 2f);
            float labelRadius = outside ? radius * 1.12f : mDrawHole ? radius * 0.75f : radius * 0.6f;
            float x = mCircle.centerX() + (float) Math.cos(middle) * labelRadius;
            float y = mCircle.centerY() + (float) Math.sin(middle) * labelRadius;
            if (set.isDrawValuesEnabled()) {
                float value = mUsePercentValues && total > 0f ? Math.abs(e.getValue()) / total * 100f : e.getValue();
                canvas.drawText(formatValue(set, value), x, y, mValuePaint);
            }
            if (mDrawSliceText && e.getLabel() != null) {
                // Slice labels use the value paint here; MPAndroidChart draws them with its own
                // entry-label paint and colour.
                canvas.drawText(e.getLabel(), x, y + mValuePaint.getTextSize(), mValuePaint);
            }
            angle += sweep;
        }
        if (mDrawHole) {
            mRenderPaint.setColor(Color.WHITE);
            canvas.drawCircle(mCircle.centerX(), mCircle.centerY(), radius * 0.5f, mRenderPaint);
        }
    }

    /** Angle of (x, y) around the pie's centre, in degrees clockwise from 3 o'clock. */
    private float angleOf(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - mCircle.centerY(), x - mCircle.centerX()));
    }

    @Override
    protected void onTapped(float x, float y) {
        PieDataSet set = mData.getDataSet();
        double distance = Math.hypot(x - mCircle.centerX(), y - mCircle.centerY());
        float radius = mCircle.width() / 2f;
        float total = total(set);
        if (distance <= radius && (!mDrawHole || distance >= radius * 0.5f) && total > 0f) {
            float angle = ((angleOf(x, y) - mRotationAngle) % 360f + 360f) % 360f;
            float start = 0f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                PieEntry e = set.getEntryForIndex(i);
                start += 360f * Math.abs(e.getValue()) / total;
                if (angle <= start) {
                    double middle = Math.toRadians(mRotationAngle + start - 180f * Math.abs(e.getValue()) / total);
                    select(e, 0, mCircle.centerX() + (float) Math.cos(middle) * radius * 0.75f,
                            mCircle.centerY() + (float) Math.sin(middle) * radius * 0.75f);
                    return;
                }
            }
        }
        select(null, -1, 0f, 0f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (mRotationEnabled && mData != null) {
            float angle = angleOf(event.getX(), event.getY());
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mMoved) {
                // The pie turns only while the finger moves and does not keep spinning after
                // release, unlike MPAndroidChart, whose drag deceleration is on by default.
                mRotationAngle += angle - mLastTouchAngle;
                invalidate();
            }
            mLastTouchAngle = angle;
        }
        return handled;
    }
}
