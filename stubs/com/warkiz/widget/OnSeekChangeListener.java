// Stand-in for IndicatorSeekBar (warkiz), which no registry serves.
package com.warkiz.widget;

/** Stand-in for IndicatorSeekBar's OnSeekChangeListener: progress changes made by the user. */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
