/*
 * A RecyclerView that swaps itself with a separate empty-state view when its adapter has no items,
 * and that damps vertical flings by an adjustable factor. An adapter data observer re-runs the
 * empty check whenever the item count can change. setAdapter moves that observer to the new
 * adapter, and setEmptyView inserts the empty view into this list's parent. The helper setters
 * inflate a shared empty layout and fill in its title, subtitle and image.
 */
package com.callevik.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.callevik.android.R;

public class EmptyRecyclerView extends RecyclerView {
    /**
     * Tag set on every empty view; nothing in this class reads it back.
     */
    private static final int EMPTY_RECYCLE_VIEW = 0;

    /**
     * Multiplier for vertical fling speed: 0.786 shortens flings, while 1.0 would leave them
     * unchanged.
     */
    private double velocityGradient = 0.786;
    private View mEmptyView = null;
    /**
     * Handles full refreshes, inserts and removals, the notifications that can change the item
     * count. Range changes and moves keep the count the same and are not overridden.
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

    public EmptyRecyclerView(@NonNull Context context) {
        super(context);
    }

    public EmptyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is detached first so its later changes no longer toggle this view.
        final RecyclerView.Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Also runs for a null adapter, in which case checkIfEmpty returns without changing
        // anything.
        checkIfEmpty();
    }

    public void checkIfEmpty(){
        // Does nothing until both an empty view and an adapter exist. After that, exactly one of
        // the two views is visible: with 0 items the empty view shows and the list is gone, with 5
        // items the reverse.
        if (mEmptyView != null && getAdapter() != null) {
            final boolean emptyViewVisible =getAdapter().getItemCount() == 0;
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
                // Removing the previous empty view keeps repeated calls from stacking several of
                // them in the parent.
                viewGroup.removeView(mEmptyView);
            }catch (Exception e){
                e.printStackTrace();
            }
        mEmptyView = emptyView;
        mEmptyView.setTag(EMPTY_RECYCLE_VIEW);
        // Copying this list's layout params puts the empty view in the same slot the list
        // occupies.
        mEmptyView.setLayoutParams(getLayoutParams());
        viewGroup.addView(mEmptyView);
        checkIfEmpty();
    }

    public void setEmptyViewWithTitleOnly(final @StringRes int titleText) {
        // Inflated with this list as the parent but not attached; setEmptyView then moves it into
        // the real parent.
        setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_list_view, this, false));
        if (getEmptyView() != null) {
            TextView _titleTextView =
                    ((TextView) getEmptyView().findViewById(R.id.empty_text));
            if (_titleTextView != null)
                _titleTextView.setText(titleText);
        }
    }

    public double getVelocityGradient() {
        return velocityGradient;
    }

    public void setVelocityGradient(double velocityGradient) {
        this.velocityGradient = velocityGradient;
    }

    public void setEmptyViewWithTitleAndSubText(final @StringRes int titleText, final @StringRes int subText) {
        setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_list_view, this, false));
       if (getEmptyView() != null) {
           TextView _titleTextView = ((TextView) getEmptyView().findViewById(R.id.empty_text));
           TextView _subTextView = ((TextView) getEmptyView().findViewById(R.id.empty_subtext));

           if(_titleTextView != null) {
               _titleTextView.setText(titleText);
           }

           if (_subTextView != null) {
                _subTextView.setText(subText);
           }
       }
    }

    public void setEmptyViewWithWithTitleAndSubTextAndImage(final @StringRes int titleText, final @DrawableRes int imageId, final @StringRes int subText) {
        setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_list_view, this, false));
        if (getEmptyView() != null) {
            TextView _titleTextView =
                    ((TextView) getEmptyView().findViewById(R.id.empty_text));
            // A resource id of 0 leaves the inflated text in place. An image id of 0 hides the
            // image view, and any other id shows it.
            if (_titleTextView != null && titleText != 0) {
                _titleTextView.setText(titleText);
            }
            TextView _subTextView =
                    ((TextView) getEmptyView().findViewById(R.id.empty_subtext));
            if (_subTextView != null && subText != 0) {
                _subTextView.setText(subText);
            }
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

    public void setEmptyViewWithWithTitleAndImage(final String titleText, final @DrawableRes int imageId) {
        setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_list_view, this, false));
        if (getEmptyView() != null) {
            TextView _titleTextView =
                    ((TextView) getEmptyView().findViewById(R.id.empty_text));
            // Takes a plain string; null keeps the layout's own text.
            if (_titleTextView != null && titleText != null) {
                _titleTextView.setText(titleText);
            }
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
    public View getEmptyView() {
        return mEmptyView;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Only the vertical velocity is scaled, truncating toward zero: 2000 px/s with 0.786
        // becomes 1572, and -1000 becomes -786.
        return super.fling(velocityX, (int) (velocityY * velocityGradient));
    }
}
