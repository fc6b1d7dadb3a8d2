/*
 * Image view whose measured height follows its measured width, shortened by a dimension read from
 * its XML attributes.
 */
package com.callevik.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    /**
     * Pixels subtracted from the width to get the height; this stays 0 unless the two-argument
     * constructor reads the attribute.
     */
    private float reduceHeightBy = 0;

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attributes) {
        super(context, attributes);
        TypedArray typedArray = context.obtainStyledAttributes(attributes, R.styleable.SquareImageView, 0, 0);
        try {
            // Reads index 0 of the SquareImageView styleable and falls back to 0 when the
            // attribute is absent.
            reduceHeightBy = typedArray.getDimension(0, 0);
        } finally {
            typedArray.recycle();
        }
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call runs first so that getMeasuredWidth holds the constrained width. For
        // example, a width of 200 and reduceHeightBy of 40.5 give a height of (int) 159.5 = 159.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height follows the measured width, reduced by the configured amount.
        setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() - reduceHeightBy));
    }
}
