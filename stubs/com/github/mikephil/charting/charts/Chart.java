// Stand-in for MPAndroidChart, which no registry serves.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's Chart: a plain View that keeps the data, legend, description,
 * marker and selection listener, draws a "no data" text without data, and reports taps on values.
 * Subclasses draw the data and find the tapped value.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    public static final int PAINT_INFO = 7;

    protected T mData;
    protected final Legend mLegend = new Legend();
    protected Description mDescription = new Description();
    protected final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mPhase = 1f;
    private final ValueFormatter mDefaultValueFormatter = new ValueFormatter() {
    };
    /**
     * MPAndroidChart's default text is "No chart data available.", not this one.
     */
    private String mNoDataText = "No data";
    private OnChartValueSelectedListener mSelectionListener;
    private IMarker mMarker;
    private Highlight mHighlight;
    private Entry mHighlightedEntry;
    private float mDownX, mDownY;
    protected boolean mMoved;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInfoPaint.setColor(Color.GRAY);
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(dp(12f));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        notifyDataSetChanged();
    }

    /** Re-reads the data: legend entries are rebuilt and any selection is dropped. */
    public void notifyDataSetChanged() {
        mHighlight = null;
        mHighlightedEntry = null;
        mLegend.setEntries(mData != null ? computeLegendEntries() : Collections.<LegendEntry>emptyList());
        // Also redraws the view; in MPAndroidChart this call only recalculates and the caller must
        // invalidate.
        invalidate();
    }

    /** One entry per data set; the pie chart gives one per slice. */
    protected List<LegendEntry> computeLegendEntries() {
        List<LegendEntry> entries = new ArrayList<>();
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            entries.add(new LegendEntry(set.getLabel(), set.getColor()));
        }
        return entries;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public Paint getPaint(int which) {
        // Any value other than PAINT_INFO gives null here; MPAndroidChart also returns the
        // description paint for PAINT_DESCRIPTION.
        return which == PAINT_INFO ? mInfoPaint : null;
    }

    /** Draws the values growing from nothing; both directions share the longer duration. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // A single phase with the longer duration scales only the y values; MPAndroidChart runs
        // separate x and y phases, each with its own duration.
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    protected String formatValue(IDataSet<? extends Entry> set, float value) {
        return (set.getValueFormatter() != null ? set.getValueFormatter() : mDefaultValueFormatter).getFormattedValue(value);
    }

    protected void prepareValuePaint(IDataSet<? extends Entry> set) {
        mValuePaint.setColor(set.getValueTextColor());
        mValuePaint.setTextSize(dp(set.getValueTextSize()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Empty data also shows the no-data text here; MPAndroidChart shows it only when the data
        // is null.
        if (mData == null || mData.getEntryCount() == 0) {
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            return;
        }
        RectF area = new RectF(getPaddingLeft() + dp(4f), getPaddingTop() + dp(4f),
                getWidth() - getPaddingRight() - dp(4f), getHeight() - getPaddingBottom() - dp(4f));
        if (mDescription != null && mDescription.isEnabled() && mDescription.getText() != null && !mDescription.getText().isEmpty()) {
            mValuePaint.setColor(Color.BLACK);
            mValuePaint.setTextSize(dp(8f));
            mValuePaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), area.right, area.bottom - dp(mDescription.getYOffset()), mValuePaint);
            mValuePaint.setTextAlign(Paint.Align.CENTER);
        }
        if (mLegend.isEnabled()) {
            drawLegend(canvas, area);
        }
        drawData(canvas, area);
        if (mMarker != null && mHighlight != null) {
            mMarker.refreshContent(mHighlightedEntry, mHighlight);
            mMarker.draw(canvas, mHighlight.getDrawX(), mHighlight.getDrawY());
        }
    }

    /** Draws the data inside area. */
    protected abstract void drawData(Canvas canvas, RectF area);

    /** Finds the value drawn at (x, y) and selects it, or calls {@link #select} with null. */
    protected abstract void onTapped(float x, float y);

    /** Selects e (drawn at drawX/drawY) of data set dataSetIndex and tells the listener; null selects nothing. */
    protected void select(Entry e, int dataSetIndex, float drawX, float drawY) {
        if (e == null) {
            mHighlight = null;
            mHighlightedEntry = null;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mHighlight = new Highlight(e.getX(), e.getY(), dataSetIndex);
            mHighlight.setDraw(drawX, drawY);
            mHighlightedEntry = e;
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(e, mHighlight);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled; the dragging, pinch zoom and double-tap zoom of MPAndroidChart's
        // bar and line charts are absent.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                mMoved |= Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > slop;
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved && mData != null) {
                    // Tapping the value that is already selected selects it again here, whereas
                    // MPAndroidChart clears the selection in that case.
                    onTapped(event.getX(), event.getY());
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Lays the legend entries out in lines and draws them; unless drawn inside, their room is taken from area. */
    private void drawLegend(Canvas canvas, RectF area) {
        List<LegendEntry> entries = new ArrayList<>();
        Collections.addAll(entries, mLegend.getEntries());
        if (entries.isEmpty()) {
            return;
        }
        if (mLegend.getDirection() == Legend.LegendDirection.RIGHT_TO_LEFT) {
            Collections.reverse(entries);
        }
        mValuePaint.setColor(Color.DKGRAY);
        mValuePaint.setTextSize(dp(11f));
        mValuePaint.setTextAlign(Paint.Align.LEFT);
        float form = dp(8f), gap = dp(4f), lineHeight = dp(15f);
        List<List<LegendEntry>> lines = new ArrayList<>();
        List<Float> widths = new ArrayList<>();
        float widest = 0f;
        for (LegendEntry entry : entries) {
            float width = form + gap + mValuePaint.measureText(entry.label != null ? entry.label : "") + dp(10f);
            int last = lines.size() - 1;
            boolean newLine = last < 0 || mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL
                    || mLegend.isWordWrapEnabled() && widths.get(last) + width > area.width();
            if (newLine) {
                lines.add(new ArrayList<LegendEntry>());
                widths.add(0f);
                last++;
            }
            lines.get(last).add(entry);
            widths.set(last, widths.get(last) + width);
            widest = Math.max(widest, widths.get(last));
        }
        float height = lines.size() * lineHeight + dp(mLegend.getYOffset());
        Legend.LegendVerticalAlignment vertical = mLegend.getVerticalAlignment();
        float y = vertical == Legend.LegendVerticalAlignment.TOP ? area.top
                : vertical == Legend.LegendVerticalAlignment.CENTER ? area.centerY() - height / 2f : area.bottom - height;
        for (int i = 0; i < lines.size(); i++) {
            Legend.LegendHorizontalAlignment horizontal = mLegend.getHorizontalAlignment();
            float x = horizontal == Legend.LegendHorizontalAlignment.LEFT ? area.left
                    : horizontal == Legend.LegendHorizontalAlignment.CENTER ? area.centerX() - widths.get(i) / 2f : area.right - widths.get(i);
            float baseline = y + (i + 1) * lineHeight - dp(4f);
            for (LegendEntry entry : lines.get(i)) {
                mRenderPaint.setColor(entry.formColor);
                mRenderPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(x, baseline - form, x + form, baseline, mRenderPaint);
                String label = entry.label != null ? entry.label : "";
                canvas.drawText(label, x + form + gap, baseline, mValuePaint);
                x += form + gap + mValuePaint.measureText(label) + dp(10f);
            }
        }
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        if (mLegend.isDrawInsideEnabled()) {
            return;
        }
        if (vertical == Legend.LegendVerticalAlignment.TOP) {
            area.top += height;
        } else if (vertical == Legend.LegendVerticalAlignment.BOTTOM) {
            area.bottom -= height;
        } else if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
            area.right -= widest;
        } else if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
            area.left += widest;
        }
    }
}
