// Stand-in for IndicatorSeekBar (warkiz), which no registry serves.
package com.warkiz.widget;

/** Stand-in for IndicatorSeekBar's SeekParams: the state reported while the user drags. */
public class SeekParams {
    public final int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
