/*
 * Repaints a view group's background tint with each colour value the animator produces. It keeps a
 * reference to the owning form view holder alongside the view it tints.
 */
package com.callevik.android.ui.chat.viewholders;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.ViewGroup;

class BackgroundTintUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FormModelChatViewHolder holder;

    final ViewGroup viewGroup;

    BackgroundTintUpdateListener(FormModelChatViewHolder formModelChatViewHolder, ViewGroup viewGroup) {
        this.holder = formModelChatViewHolder;
        this.viewGroup = viewGroup;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Background tint lists and tint modes exist only from API 21, so on older devices each
        // animation frame does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Same animated tint for unchecked (-state_checked) and checked (state_checked) states
            this.viewGroup.setBackgroundTintList(new ColorStateList(new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}}, new int[]{((Integer) valueAnimator.getAnimatedValue()).intValue(), ((Integer) valueAnimator.getAnimatedValue()).intValue()}));
            // SRC_ATOP keeps the background's own alpha, so the animated colour shows only where
            // the background itself is drawn.
            this.viewGroup.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
        }
    }
}
