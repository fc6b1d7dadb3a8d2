/*
 * Gives a view a rounded-rectangle outline spanning its full width and inset by the margin at top
 * and bottom, and sets the view's elevation. All three sizes are converted from dp to pixels each
 * time the outline is requested.
 */
package com.callevik.android.widgets.outlineprovider;

import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.RequiresApi;

import com.callevik.android.tools.UtilitiesView;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class CardViewOutlineProvider extends ViewOutlineProvider {
    /**
     * Margin, corner radius and elevation, all given in dp.
     *
     * @see UtilitiesView#convertDpToPixel
     */
    private final int marginInDp;
    private final int radiusInDp;
    private final int elevationInDp;

    public CardViewOutlineProvider(int marginInDp, int radiusInDp, int elevationInDp) {
        this.marginInDp = marginInDp;
        this.radiusInDp = radiusInDp;
        this.elevationInDp = elevationInDp;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        int mMargin = UtilitiesView.convertDpToPixel(marginInDp, view.getContext());
        int mRadius = UtilitiesView.convertDpToPixel(radiusInDp, view.getContext());
        int mElevation = UtilitiesView.convertDpToPixel(elevationInDp, view.getContext());
        // The margin trims only the top and bottom, so the outline's height is the view height
        // minus twice the margin.
        outline.setRoundRect(0,
                mMargin,
                view.getWidth(),
                view.getHeight() - (mMargin),
                mRadius);
        // Elevation is applied to the view as a side effect of each outline request.
        view.setElevation(mElevation);
    }
}
