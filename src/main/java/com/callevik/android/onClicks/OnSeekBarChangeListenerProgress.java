/*
 * Seek bar listener that turns the bar's raw position into a stepped value and writes it to a text
 * view as the user drags. Position i maps to min + i*step, so with min 10 and step 5, position 3
 * shows 25. Touch start and stop have no effect.
 */
package com.callevik.android.onClicks;

import android.widget.SeekBar;
import android.widget.TextView;

public class OnSeekBarChangeListenerProgress implements SeekBar.OnSeekBarChangeListener{
    int min;
    int max;
    int step;
    TextView statusTxt;
    public OnSeekBarChangeListenerProgress(int min, int max, int step, TextView statusTxt){
        this.min = min;
        this.max = max;
        this.step = step;
        this.statusTxt = statusTxt;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        int progress = min + i*step;
        statusTxt.setText(Integer.toString(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
