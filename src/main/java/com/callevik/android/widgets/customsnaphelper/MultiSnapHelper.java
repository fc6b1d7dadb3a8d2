/*
 * Plugs a snapping strategy into RecyclerView's SnapHelper. The three snap calculations are passed
 * unchanged to a delegator chosen from the gravity, and flings use a smooth scroller supplied by
 * the caller.
 */
package com.callevik.android.widgets.customsnaphelper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * A SnapHelper that snaps to every snapCount-th item at the given gravity and flings with the
 * given smooth scroller.
 */
public class MultiSnapHelper extends SnapHelper {

    private final BaseSnapHelperDelegator delegator;
    private final LinearSmoothScroller smoothScroller;

    public MultiSnapHelper(SnapGravity gravity, int snapCount, LinearSmoothScroller smoothScroller) {
        // Every gravity value gets a StartSnapHelperDelegator, because START falls through to
        // default. A null gravity throws NullPointerException at the switch.
        switch (gravity) {
            case START:
            default:
                delegator = new StartSnapHelperDelegator(snapCount);
        }
        this.smoothScroller = smoothScroller;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        return delegator.calculateDistanceToFinalSnap(layoutManager, targetView);
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return delegator.findSnapView(layoutManager);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        return delegator.findTargetSnapPosition(layoutManager, velocityX, velocityY);
    }

    @Override
    protected RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        // Returns the same scroller instance for every fling. When the layout manager cannot give
        // a scroll direction it returns null, and SnapHelper then skips the fling snap.
        return layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider ? smoothScroller : null;
    }
}
