/*
 * Declares what a snap delegate provides: taking a snap listener, working out the x/y scroll
 * needed to align a view, choosing the view to snap to, and choosing the adapter position a fling
 * should land on.
 */
package com.callevik.android.widgets.customsnaphelper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

abstract class BaseSnapHelperDelegator {
    abstract void setListener(SnapHelperDelegator.OnSnapListener listener);

    abstract int[] calculateDistanceToFinalSnap(@NonNull final RecyclerView.LayoutManager layoutManager,
                                                @NonNull final View targetView);

    abstract View findSnapView(RecyclerView.LayoutManager layoutManager);

    abstract int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY);
}
