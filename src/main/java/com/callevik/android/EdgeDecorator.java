/*
 * Adds the same bottom gap below every RecyclerView item and no gap on the other three sides.
 */
package com.callevik.android;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EdgeDecorator extends RecyclerView.ItemDecoration {

    private final int bottomPadding;

    public EdgeDecorator(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // set() overwrites whatever the super call put in outRect, so left, top and right are
        // always zero here.
        outRect.set(0, 0, 0, bottomPadding);

    }
}
