// Stand-in for IndicatorSeekBar (warkiz), which no registry serves.
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Stand-in for IndicatorSeekBar: a seek bar over a min..max range of whole numbers with an
 * indicator text showing the current value. Only the user's changes are reported to the
 * {@link OnSeekChangeListener}.
 */
public class IndicatorSeekBar extends LinearLayout {
    private final TextView mIndicator;
    private final SeekBar mSeekBar;
    private float mMin, mMax = 100f;
    private OnSeekChangeListener mListener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Layout attributes from XML go only to LinearLayout here. The library reads its own isb_
     * attributes, such as min, max and progress, from the same set, but this stub ignores them, so
     * range and value have to be set in code.
     */
    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mIndicator = new TextView(context);
        mIndicator.setGravity(Gravity.CENTER_HORIZONTAL);
        mSeekBar = new SeekBar(context);
        addView(mIndicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mSeekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mIndicator.setText(String.valueOf(getProgress()));
                if (fromUser && mListener != null) {
                    mListener.onSeeking(new SeekParams(getProgress()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStartTrackingTouch(IndicatorSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) {
                    mListener.onStopTrackingTouch(IndicatorSeekBar.this);
                }
            }
        });
        updateRange(getProgress());
    }

    private void updateRange(int progress) {
        mSeekBar.setMax(Math.max(0, Math.round(mMax - mMin)));
        setProgress(progress);
    }

    public void setMin(float min) {
        int progress = getProgress();
        mMin = min;
        updateRange(progress);
    }

    public float getMin() {
        return mMin;
    }

    public void setMax(float max) {
        int progress = getProgress();
        mMax = max;
        updateRange(progress);
    }

    /** Moves to the value, kept inside min..max. */
    public void setProgress(float progress) {
        // The value is rounded to a whole number here, whereas the library can also keep a float
        // progress.
        mSeekBar.setProgress(Math.round(Math.max(mMin, Math.min(mMax, progress)) - mMin));
        mIndicator.setText(String.valueOf(getProgress()));
    }

    public int getProgress() {
        return Math.round(mMin) + mSeekBar.getProgress();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mSeekBar.setEnabled(enabled);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }
}
