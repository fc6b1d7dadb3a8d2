/*
 * Builds one bold, centred TextView per adapter page inside an inner LinearLayout (TabStrip),
 * which is the scroll view's only child. An internal page listener, attached by setViewPager,
 * passes each scroll position and fraction to the strip, which redraws the indicator, and scrolls
 * the row so the current tab stays near the left edge; every event is then forwarded to the
 * optional outside listener. Tab taps go the other way, calling setCurrentItem. The selected state
 * of the tab views is kept in step with the pager's current page.
 */
package com.callevik.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A horizontally scrolling row of tabs, one per page of a ViewPager, with an indicator under the
 * selected tab that follows the pager while it is swiped. Tapping a tab shows its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Asked for a colour for each tab position whenever the strip draws; once set, it replaces the
     * colorAccent default for every tab.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    /**
     * Converted to pixels once in the constructor, e.g. 24 dp at density 2.0 gives 48 px.
     */
    private static final int TITLE_OFFSET_DIPS = 24;
    private static final int TAB_VIEW_PADDING_DIPS = 16;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 12;

    private final int titleOffset;
    private final TabStrip tabStrip;
    private boolean distributeEvenly;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener;
    /**
     * Kept so that a later setViewPager call can detach it from the previous pager.
     */
    private InternalViewPagerListener internalPageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Makes the strip stretch to the full width when the tabs are narrower than the view,
        // which is what lets weighted tabs share the width.
        setFillViewport(true);
        titleOffset = dipsToPixels(TITLE_OFFSET_DIPS);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * With true, the tabs share the width equally instead of taking their text's width.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        // Read only while tabs are built, so it takes effect only if set before setViewPager.
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * The listener also gets the pager's events; set it before setViewPager.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPagerPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Clearing first keeps a second call from adding a duplicate set of tabs; passing null
        // leaves an empty row.
        tabStrip.removeAllViews();
        if (this.viewPager != null && internalPageChangeListener != null) {
            // Without this the old pager would keep moving this indicator.
            this.viewPager.removeOnPageChangeListener(internalPageChangeListener);
            internalPageChangeListener = null;
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            internalPageChangeListener = new InternalViewPagerListener();
            viewPager.addOnPageChangeListener(internalPageChangeListener);
            // The pager must already have its adapter, since its count and titles are read here.
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        // The tabs reflect the adapter at this moment; call setViewPager again to rebuild them
        // after the pages change.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tabView = createDefaultTabView(getContext());
            tabView.setText(adapter.getPageTitle(i));
            if (distributeEvenly) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // Width 0 with weight 1 makes the LinearLayout split its width equally; the cast
                // holds because createDefaultTabView sets LinearLayout params.
                params.width = 0;
                params.weight = 1;
            }
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tabView);
            // Sets the initial selection; onPageSelected updates it afterwards.
            tabView.setSelected(i == viewPager.getCurrentItem());
        }
    }

    private TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setAllCaps(true);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        TypedValue outValue = new TypedValue();
        // With resolveRefs true, resourceId holds the theme's selectable background, giving the
        // tab pressed feedback.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        textView.setBackgroundResource(outValue.resourceId);
        int padding = dipsToPixels(TAB_VIEW_PADDING_DIPS);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Brings the current page's tab into view, if a pager was set before the view was
        // attached.
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        // Null when the index has no tab, e.g. a pager with no pages, and then nothing scrolls.
        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // E.g. tab 2 at left 300 px with offset 0 and titleOffset 48 scrolls to 252; tab 0
            // with no offset scrolls to its own left edge.
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            if (tabIndex > 0 || positionOffset > 0) {
                // Leaves part of the previous tab visible.
                targetScrollX -= titleOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    private int dipsToPixels(int dips) {
        // E.g. 16 dp at density 1.5 gives 24 px.
        return Math.round(dips * getResources().getDisplayMetrics().density);
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        /**
         * Last state reported by the pager; its initial 0 equals SCROLL_STATE_IDLE.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabStrip.onViewPagerPageChanged(position, positionOffset);
            View selectedTitle = tabStrip.getChildAt(position);
            // The fraction of the current tab's width already passed, e.g. offset 0.5 on a 200 px
            // tab adds 100 px, so the row scrolls smoothly with the swipe.
            int extraOffset = selectedTitle != null ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
            scrollToTab(position, extraOffset);
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // During a drag or settle onPageScrolled already moves the indicator; when idle no
            // scroll events follow, so the indicator and row are placed here.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                // Exactly one tab is left selected, the one for the new page.
                tabStrip.getChildAt(i).setSelected(position == i);
            }
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageSelected(position);
            }
        }
    }

    /**
     * The row of tab views; draws the indicator under the selected tab, moved and blended towards
     * the next tab by the scroll offset.
     */
    private static class TabStrip extends LinearLayout {
        private static final int INDICATOR_THICKNESS_DIPS = 3;

        private final int indicatorThickness;
        private final int defaultIndicatorColor;
        private final Paint indicatorPaint = new Paint();
        private TabColorizer customTabColorizer;
        /**
         * The page on the left during a swipe, as given by onPageScrolled.
         */
        private int selectedPosition;
        /**
         * Fraction from 0 to below 1 of the way towards the next tab.
         */
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout otherwise skips onDraw when it has no background, and the indicator
            // would never appear.
            setWillNotDraw(false);
            indicatorThickness = Math.round(INDICATOR_THICKNESS_DIPS * getResources().getDisplayMetrics().density);
            defaultIndicatorColor = ContextCompat.getColor(context, R.color.colorAccent);
        }

        void setCustomTabColorizer(TabColorizer customTabColorizer) {
            this.customTabColorizer = customTabColorizer;
            // Redraws so the new colours show at once.
            invalidate();
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        private int indicatorColor(int position) {
            return customTabColorizer != null ? customTabColorizer.getIndicatorColor(position) : defaultIndicatorColor;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View selectedTitle = getChildAt(selectedPosition);
            if (selectedTitle == null) {
                return;
            }
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = indicatorColor(selectedPosition);
            // Interpolates only while moving towards a next tab that exists; the last tab has
            // none.
            if (selectionOffset > 0f && selectedPosition < getChildCount() - 1) {
                int nextColor = indicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // The ratio weights the first argument, so at offset 0.25 the colour is 25%
                    // next and 75% current.
                    color = blendColors(nextColor, color, selectionOffset);
                }
                View nextTitle = getChildAt(selectedPosition + 1);
                // E.g. left 0, next tab's left 200 and offset 0.25 give 50.
                left = (int) (selectionOffset * nextTitle.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() + (1f - selectionOffset) * right);
            }
            indicatorPaint.setColor(color);
            // A bar indicatorThickness pixels high along the bottom edge of the strip.
            canvas.drawRect(left, getHeight() - indicatorThickness, right, getHeight(), indicatorPaint);
        }

        /**
         * Alpha is not blended, so the result is always opaque; e.g. reds 200 and 100 at ratio 0.5
         * give 150, with fractions dropped by the int cast.
         */
        private static int blendColors(int color1, int color2, float ratio) {
            float inverseRatio = 1f - ratio;
            float r = Color.red(color1) * ratio + Color.red(color2) * inverseRatio;
            float g = Color.green(color1) * ratio + Color.green(color2) * inverseRatio;
            float b = Color.blue(color1) * ratio + Color.blue(color2) * inverseRatio;
            return Color.rgb((int) r, (int) g, (int) b);
        }
    }
}
