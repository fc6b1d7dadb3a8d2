/*
 * Snaps to the start edge: each view is measured by its decorated start and the container by its
 * start after padding, and getDistance is their difference, so a child starting at 40 under a
 * start padding of 16 must scroll by 24. shouldSkipTarget passes over views whose start lies
 * before that edge when moving forward, and those whose start lies after it when moving backward.
 */
package com.callevik.android.widgets.customsnaphelper;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

class StartSnapHelperDelegator extends SnapHelperDelegator {
    StartSnapHelperDelegator(int columns) {
        super(columns);
    }

    @Override
    int getDistance(RecyclerView.LayoutManager layoutManager, View view, OrientationHelper orientationHelper) {
        return getChildPosition(view, orientationHelper) - getContainerPosition(layoutManager, orientationHelper);
    }

    @Override
    int getContainerPosition(RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper) {
        return orientationHelper.getStartAfterPadding();
    }

    @Override
    int getChildPosition(View view, OrientationHelper orientationHelper) {
        return orientationHelper.getDecoratedStart(view);
    }

    @Override
    boolean shouldSkipTarget(View view, RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper, boolean forwardDirection) {
        if (forwardDirection) {
            return getDistance(layoutManager, view, orientationHelper) < 0;
        } else {
            return getDistance(layoutManager, view, orientationHelper) > 0;
        }
    }
}
