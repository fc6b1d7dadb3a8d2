/*
 * A RecyclerView that shows an empty-state view when its adapter has no items, slows vertical
 * flings by a fixed factor, and adjusts touch interception. A scroll listener added in each
 * constructor keeps a scrolling flag, which onInterceptTouchEvent reads on touch-down. The last
 * down position lets later moves be checked against the axes the layout manager can scroll. An
 * adapter observer re-runs checkIfEmpty on count changes, and checkIfEmpty shows exactly one of
 * the list and the empty view once both an adapter and an empty view are set.
 */
package com.callevik.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;

public class OverrideScrollRecyclerView extends RecyclerView {
    private static final int EMPTY_RECYCLE_VIEW = 0;

    /**
     * Position of the latest ACTION_DOWN. Moves are measured from this point, not from the
     * previous move.
     */
    private float lastX = 0.0f;
    private float lastY = 0.0f;

    /**
     * True while the scroll state is dragging or settling and false once it is idle; only the
     * scroll listener writes it.
     */
    private boolean scrolling = false;

    private View mEmptyView = null;
    /**
     * Handles full refreshes, inserts and removals, the notifications that change the item count.
     */
    private final RecyclerView.AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public OverrideScrollRecyclerView(@NonNull Context context) {
        super(context);
        addScrollStateListener();
    }

    public OverrideScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addScrollStateListener();
    }

    public OverrideScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addScrollStateListener();
    }

    /**
     * Called from every constructor so the flag is tracked however the view is created.
     */
    private void addScrollStateListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any non-idle state counts as scrolling, so a fling that is still settling also
                // sets the flag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrolling = false;
                } else {
                    scrolling = true;
                }

            }
        });
    }


    @Override
    public void setAdapter(Adapter adapter) {
        // Detaches from the old adapter before the swap so that adapter's changes stop toggling
        // this view.
        final RecyclerView.Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkIfEmpty();
    }

    public void checkIfEmpty() {

        // Needs both an empty view and an adapter. With 0 items the empty view is shown and the
        // list is gone; with 3 items it is the reverse.
        if (mEmptyView != null && getAdapter() != null) {
            final boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            mEmptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }
    }

    public void setEmptyView(View emptyView) {
        // This list must already have a ViewGroup parent, because the empty view is added to that
        // parent.
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (mEmptyView != null)
            try {
                viewGroup.removeView(mEmptyView);
            } catch (Exception e) {
                e.printStackTrace();
            }


        mEmptyView = emptyView;
        mEmptyView.setTag(EMPTY_RECYCLE_VIEW);


        // RelativeLayout match-parent params make the empty view fill the parent, rather than
        // copying this list's params.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mEmptyView.setLayoutParams(layoutParams);

        // Added as the parent's last child, so it draws above earlier siblings wherever they
        // overlap.
        viewGroup.addView(mEmptyView);
        checkIfEmpty();
    }

    public void setEmptyViewWithTitleOnly(final @StringRes int titleText) {
        // Inflated against this list without attaching; setEmptyView then places it in the parent.
        setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_list_view, this, false));
        if (getEmptyView() != null) {
            TextView _titleTextView =
                    ((TextView) getEmptyView().findViewById(R.id.empty_text));
            if (_titleTextView != null)
                _titleTextView.setText(titleText);
        }
    }

    public void setEmptyViewWithTitleAndSubText(final @StringRes int titleText, final @StringRes int subText) {
        setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_list_view, this, false));
        if (getEmptyView() != null) {
            TextView _titleTextView =
                    ((TextView) getEmptyView().findViewById(R.id.empty_text));
            if (_titleTextView != null)
                _titleTextView.setText(titleText);

            TextView _subTextView =
                    ((TextView) getEmptyView().findViewById(R.id.empty_subtext));
            if (_subTextView != null)
                _subTextView.setText(subText);
        }
    }

    public void setEmptyViewWithWithTitleAndSubTextAndImage(final @StringRes int titleText, final @DrawableRes int imageId, final @StringRes int subText) {
        setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_list_view, this, false));
        if (getEmptyView() != null) {
            TextView _titleTextView =
                    ((TextView) getEmptyView().findViewById(R.id.empty_text));
            // A title id of 0 keeps the inflated text. An image id of 0 hides the image view, and
            // any other id shows it.
            if (_titleTextView != null && titleText != 0) {
                _titleTextView.setText(titleText);
            }

            TextView _subTextView =
                    ((TextView) getEmptyView().findViewById(R.id.empty_subtext));
            if (_subTextView != null)
                _subTextView.setText(subText);

            ImageView _iconImageView =
                    ((ImageView) getEmptyView().findViewById(R.id.empty_image));
            if (_iconImageView != null) {
                if (imageId != 0) {
                    _iconImageView.setVisibility(VISIBLE);
                    _iconImageView.setImageResource(imageId);
                } else
                    _iconImageView.setVisibility(GONE);
            }
        }

    }

    @Nullable
    private View getEmptyView() {
        return mEmptyView;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Vertical speed is scaled by a fixed 0.786 and truncated, so 3000 px/s becomes 2358;
        // horizontal speed is unchanged.
        return super.fling(velocityX, (int) (velocityY * 0.786));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {

        final LayoutManager layoutManager = getLayoutManager();

        // Without a layout manager the axis checks below have nothing to query, so default
        // handling applies.
        if (layoutManager == null)
            return super.onInterceptTouchEvent(e);

        final int action = e.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastX = e.getX();
                lastY = e.getY();
                // a touch during a scroll ends the ongoing scroll first
                if (scrolling) {
                    // A copy is altered and then recycled so the caller's event stays unchanged;
                    // the base class sees an UP in place of the DOWN.
                    MotionEvent ev = MotionEvent.obtain(e);
                    ev.setAction(MotionEvent.ACTION_UP);
                    final boolean intercepted = super.onInterceptTouchEvent(ev);
                    ev.recycle();
                    return intercepted;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = e.getX();
                final float y = e.getY();
                // Offsets from the down point: a down at (100,100) followed by a move to (130,110)
                // gives dx 30 and dy 10, so it counts as a horizontal move.
                final float dx = x - lastX;
                final float dy = y - lastY;
                final boolean canScroll;
                // only intercept moves along an axis the layout manager can scroll
                if (Math.abs(dy) > Math.abs(dx)) {
                    canScroll = layoutManager.canScrollVertically();
                } else {
                    // Equal offsets also fall into the horizontal branch.
                    canScroll = layoutManager.canScrollHorizontally();
                }
                if (!canScroll) {
                    // Returning false leaves the gesture with the child, so in a vertical list the
                    // example move above is not intercepted.
                    return false;
                }

                break;
            }

        }
        // Other actions, and moves along a scrollable axis, get the default interception.
        return super.onInterceptTouchEvent(e);
    }


}
