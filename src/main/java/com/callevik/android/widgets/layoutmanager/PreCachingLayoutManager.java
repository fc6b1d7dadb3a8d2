/*
 * A linear layout manager that builds an OrientationHelper for its orientation at construction and
 * holds settings for extra layout space and a preload item count. Adjacent prefetch collection is
 * passed straight through to the superclass.
 */
package com.callevik.android.widgets.layoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.widgets.CustomLinearLayoutManager;

public class PreCachingLayoutManager extends CustomLinearLayoutManager {

    private static final int DEFAULT_EXTRA_LAYOUT_SPACE = 600;

    private int mAdditionalAdjacentPrefetchItemCount = 0;
    private int extraLayoutSpace = -1;
    private boolean initialPreFetch = false;

    private OrientationHelper mOrientationHelper;

    public PreCachingLayoutManager(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The helper is bound to the orientation in effect when the constructor runs.
        mOrientationHelper = OrientationHelper.createOrientationHelper(this, getOrientation());
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    public void setPreloadItemCount(int preloadCount) {
        // Counts below 1 are rejected with an IllegalArgumentException.
        if (preloadCount < 1) {
            throw new IllegalArgumentException("adjacentPrefetchItemCount must not smaller" +
                    " than 1!");
        }
        // Stores the count minus one, so a preload count of 3 keeps 2 additional items.
        mAdditionalAdjacentPrefetchItemCount = preloadCount - 1;
    }

    @Override
    public void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state,
                                                 RecyclerView.LayoutManager.LayoutPrefetchRegistry
                                                         layoutPrefetchRegistry) {
        super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);
    }

    private View getChildClosest(int direction) {
        return getChildAt((direction == -1) ? getChildCount() - 1 : 0);
    }
}
