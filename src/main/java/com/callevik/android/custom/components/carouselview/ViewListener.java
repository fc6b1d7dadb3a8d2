package com.callevik.android.custom.components.carouselview;

import android.view.View;

/**
 * Supplies the page view for each position of a CarouselView.
 */
public interface ViewListener {
    View setViewForPosition(int position);
}
