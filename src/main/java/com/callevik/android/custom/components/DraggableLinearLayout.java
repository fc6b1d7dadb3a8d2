package com.callevik.android.custom.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout whose drag views can be moved up and down by their handle. On release
 * the dragged view is put at the place where its centre was dropped.
 */
public class DraggableLinearLayout extends LinearLayout {

    public DraggableLinearLayout(Context context) {
        super(context);
    }

    public DraggableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addDragView(final View child, View dragHandle) {
        addView(child);
        dragHandle.setOnTouchListener(new OnTouchListener() {
            private float lastY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = event.getRawY();
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        child.setTranslationY(child.getTranslationY() + event.getRawY() - lastY);
                        lastY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        getParent().requestDisallowInterceptTouchEvent(false);
                        final int targetIndex = getDropIndex(child);
                        child.setTranslationY(0);
                        // Moved after the touch has ended, because removing the view cancels it.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (indexOfChild(child) != targetIndex) {
                                    removeView(child);
                                    addView(child, targetIndex);
                                }
                            }
                        });
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * The index of the first other child whose centre lies below the dragged view's centre.
     */
    private int getDropIndex(View dragged) {
        float centre = dragged.getTop() + dragged.getTranslationY() + dragged.getHeight() / 2f;
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View other = getChildAt(i);
            if (other != dragged && other.getTop() + other.getHeight() / 2f < centre) {
                index++;
            }
        }
        return index;
    }
}
