/*
 * Stacks a ViewPager under a CircleIndicator in a FrameLayout, with the indicator along the
 * bottom. Callers set a ViewListener, then a page count. setPageCount installs a fresh adapter
 * whose pages the listener builds on demand, then hands the pager to the indicator. The adapter
 * uses each page view itself as the key object for its position.
 */
package com.callevik.android.custom.components.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

/**
 * A swipeable row of pages built by a ViewListener, with a dot indicator laid over it.
 */
public class CarouselView extends FrameLayout {

    private final ViewPager viewPager;
    private final CircleIndicator indicator;
    private ViewListener viewListener;
    private int pageCount;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Gives the pager a unique id, since it is built in code rather than inflated from XML.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new CircleIndicator(context);
        // The indicator spans the full width and is 24dp tall, converted to pixels, e.g. density
        // 2.0 gives 48 px.
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT,
                Math.round(24 * getResources().getDisplayMetrics().density), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * Builds the pages; the view listener must be set before.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        // Each call makes a new adapter, so the pager rebuilds its pages for the new count; with
        // no listener set, building the first page throws.
        viewPager.setAdapter(new CarouselPagerAdapter());
        indicator.setViewPager(viewPager);
    }

    public void setIndicatorVisibility(int visibility) {
        indicator.setVisibility(visibility);
    }

    public void setIndicatorGravity(int gravity) {
        // The cast holds because the indicator was added with FrameLayout parameters in the
        // constructor; setLayoutParams then applies the new gravity.
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.gravity = gravity;
        indicator.setLayoutParams(params);
    }

    private class CarouselPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = viewListener.setViewForPosition(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
