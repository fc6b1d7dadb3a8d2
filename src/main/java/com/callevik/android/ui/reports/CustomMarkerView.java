/*
 * Chart marker popup that shows the highlighted entry as its x-axis label and its y value to one
 * decimal place, centered above the touched point.
 */
package com.callevik.android.ui.reports;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.callevik.android.R;

import java.text.DecimalFormat;

public class CustomMarkerView extends MarkerView {
    private final TextView      tvContent;
    /**
     * Turns an entry's numeric x into the same label the chart's x axis shows.
     */
    private final ValueFormatter xAxisValueFormatter;
    /**
     * No integer digit is required and one decimal is always shown, so 12.34 prints as "12.3" and
     * 0.5 as ".5".
     */
    private final DecimalFormat format;


    // constructor to set the layout
    public CustomMarkerView(Context context, ValueFormatter xAxisValueFormatter) {
        super(context, R.layout.marker_content);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvContent                = findViewById(R.id.tvContent);
        format                   = new DecimalFormat("###.0");
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // For an entry at x = 3 whose axis label is "Mar" with y = 12.34, the text reads "x: Mar,
        // y: 12.3".
        tvContent.setText(String.format("x: %s, y: %s",xAxisValueFormatter.getFormattedValue(e.getX()), format.format(e.getY())));

        // this will perform necessary layouting
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The marker is shifted left by half its width and up by its full height, so a 200 × 80
        // marker is drawn at offset (-100, -80), centered above the point; integer division drops
        // the odd pixel of an odd width.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
