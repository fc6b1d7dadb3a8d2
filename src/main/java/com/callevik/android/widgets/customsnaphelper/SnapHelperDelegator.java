/*
 * Implements grid-aware snapping for a RecyclerView, where snap candidates are adapter positions
 * that are multiples of the column count. findSnapView picks the view to align, records its
 * position in previousClosestPosition and notifies the listener. findTargetSnapPosition then uses
 * that recorded position as the anchor for rounding a fling target onto the same grid. Subclasses
 * decide which edge is measured through getChildPosition, getContainerPosition, getDistance and
 * shouldSkipTarget.
 */
package com.callevik.android.widgets.customsnaphelper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

abstract class SnapHelperDelegator extends BaseSnapHelperDelegator {
    private OnSnapListener listener;
    /**
     * Anchor for fling targets; it starts at 0, so a fling before any snap treats position 0 as
     * current.
     */
    private int previousClosestPosition = 0;

    /**
     * Used as a modulus and divisor in both snap methods, so the column count must not be zero.
     */
    private int snapCount = 0;

    SnapHelperDelegator(int columns) {
        snapCount = columns;
    }

    @Override
    void setListener(OnSnapListener listener) {
        this.listener = listener;
    }

    @Override
    int[] calculateDistanceToFinalSnap(@NonNull final RecyclerView.LayoutManager layoutManager, @NonNull final View targetView) {
        // Index 0 holds the x offset and index 1 the y offset; an axis the layout manager cannot
        // scroll gets 0.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = getDistance(layoutManager, targetView,
                    OrientationHelper.createHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = getDistance(layoutManager, targetView,
                    OrientationHelper.createVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Override
    View findSnapView(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper orientationHelper;
        if (layoutManager.canScrollHorizontally()) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        } else {
            orientationHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }

        int childCount = layoutManager.getChildCount();
        // With no attached children nothing is snapped, previousClosestPosition is kept and the
        // listener is not called.
        if (childCount == 0) {
            return null;
        }

        View closestView = null;
        int closestDistance = Integer.MAX_VALUE;
        int absDistance;
        int position = RecyclerView.NO_POSITION;
        final int containerPosition = getContainerPosition(layoutManager, orientationHelper);
        // The first three branches stop the scan and win over any closer grid candidate seen
        // earlier; the last keeps the nearest grid-aligned child.
        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            absDistance = Math.abs(getChildPosition(child,orientationHelper) - containerPosition);

            // Item 0 flush with the start is chosen when the last snap was elsewhere, so the list
            // can rest at its very beginning.
            if (orientationHelper.getDecoratedStart(child) == 0 &&
                    previousClosestPosition != 0 && layoutManager.getPosition(child) == 0) {
                position = layoutManager.getPosition(child);
                closestView = child;
                break;
            } else if (orientationHelper.getDecoratedEnd(child) == orientationHelper.getEndAfterPadding() &&
                    previousClosestPosition != layoutManager.getItemCount() - 1 && layoutManager.getPosition(child) == layoutManager.getItemCount() - 1) {
                // Likewise the last item, flush with the end padding, is chosen even if its
                // position is off the grid.
                position = layoutManager.getPosition(child);
                closestView = child;
                break;
            } else if (previousClosestPosition == layoutManager.getPosition(child) && getDistance(layoutManager, child, orientationHelper) == 0) {
                // A previously snapped child that is still exactly aligned is kept rather than
                // swapped for another candidate.
                position = layoutManager.getPosition(child);
                closestView = child;
                break;
            } else if ((layoutManager.getPosition(child) % snapCount == 0 && absDistance < closestDistance)) {
                closestDistance = absDistance;
                closestView = child;
                position = layoutManager.getPosition(child);
            }
        }

        // The listener hears every found position, including a repeat of the previous one.
        previousClosestPosition = position == RecyclerView.NO_POSITION ? previousClosestPosition : position;
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.snapped(position);
        }

        return closestView;
    }

    @Override
    int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        OrientationHelper orientationHelper;

        if (layoutManager.canScrollHorizontally()) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        } else {
            orientationHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }

        final boolean forwardDirection = layoutManager.canScrollHorizontally() ? velocityX > 0 : velocityY > 0;
        // Forward scans upward from 0, backward downward from the last item; positions without an
        // attached view are skipped.
        int i = forwardDirection ? 0 : layoutManager.getItemCount() - 1;

        for (;forwardDirection ? i <= layoutManager.getItemCount() - 1 : i >= 0;) {
            View view = layoutManager.findViewByPosition(i);

            if (view != null) {
                if (!shouldSkipTarget(view, layoutManager, orientationHelper, forwardDirection)) {
                    // Forward rounds the index up onto the grid anchored at
                    // previousClosestPosition: with anchor 4 and 3 columns, index 6 gives 4 + 3 *
                    // (0 + 1) = 7.
                    if (forwardDirection) {
                        if (((i - previousClosestPosition) % snapCount) == 0) {
                            return previousClosestPosition + (snapCount * ((i - previousClosestPosition) / snapCount));
                        } else {
                            return previousClosestPosition + (snapCount * ((i - previousClosestPosition) / snapCount + 1));
                        }
                    } else {
                        // Backward rounds down the same way: with anchor 7 and 3 columns, index 5
                        // gives 7 - 3 * (0 + 1) = 4.
                        if (((previousClosestPosition - i) % snapCount) == 0) {
                            // An off-grid last item is anchored at the next grid position above
                            // it: with 11 items, anchor 10 and 3 columns the base is 10 - 1 + 3 =
                            // 12, so index 7 gives 12 - 3 * 1 = 9.
                            if (previousClosestPosition == layoutManager.getItemCount() - 1 && previousClosestPosition % snapCount != 0) {
                                return (previousClosestPosition - (previousClosestPosition % snapCount) + snapCount) - (snapCount * ((previousClosestPosition - i) / snapCount));
                            } else {
                                return previousClosestPosition - (snapCount * ((previousClosestPosition - i) / snapCount));
                            }
                        } else {
                            if (previousClosestPosition == layoutManager.getItemCount() - 1 && previousClosestPosition % snapCount != 0) {
                                return (previousClosestPosition - (previousClosestPosition % snapCount) + snapCount) - (snapCount * (((previousClosestPosition - i) / snapCount) + 1));
                            } else {
                                return previousClosestPosition - (snapCount * (((previousClosestPosition - i) / snapCount) + 1));
                            }
                        }
                    }
                }
            }

            if (forwardDirection) {
                i++;
            } else {
                i--;
            }
        }

        // With no usable view, the fling goes to the last item forward or item 0 backward.
        return forwardDirection ? layoutManager.getItemCount() - 1 : 0;
    }

    abstract boolean shouldSkipTarget(View view, RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper, boolean forwardDirection);

    /**
     * Signed offset along the axis; 0 means the view is aligned.
     */
    abstract int getDistance(RecyclerView.LayoutManager layoutManager, View view, OrientationHelper orientationHelper);

    abstract int getContainerPosition(RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper);

    abstract int getChildPosition(View view, OrientationHelper orientationHelper);


    public interface OnSnapListener {
        void snapped(int position);
    }
}
