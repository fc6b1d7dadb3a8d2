/*
 * Turns a rightward swipe on a chat row into a reply gesture without removing the row. During a
 * swipe, onChildDraw caps the drag and installs a touch listener on the RecyclerView. When the
 * finger lifts, that listener sets swipeBack, reports the row if it was dragged past the trigger
 * distance, and removes itself. The next convertToAbsoluteDirection call then sees swipeBack and
 * returns 0, so the row slides back.
 */
package com.callevik.android.ui.chat.itemtouchhelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ChatSwipeHelperCallback extends ItemTouchHelper.Callback {

    private final ISwipeAction swipeAction;
    private final float triggerDistance;
    private boolean swipeBack = false;

    public ChatSwipeHelperCallback(Context context, ISwipeAction swipeAction) {
        this.swipeAction = swipeAction;
        // 70 dp in pixels: 140 px at density 2, with the drag capped at 210 px.
        this.triggerDistance = 70 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // No drag flags, so rows cannot be reordered; swipes go only to the right.
        return makeMovementFlags(0, ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // Returning 0 once the finger is up makes ItemTouchHelper animate the row back.
        if (swipeBack) {
            // Reset so later gestures swipe normally.
            swipeBack = false;
            return 0;
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Set again on every frame of the swipe, replacing the previous listener.
            setTouchListener(recyclerView, viewHolder);
            dX = Math.min(dX, triggerDistance * 1.5f);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchListener(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                swipeBack = event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP;
                if (swipeBack) {
                    recyclerView.setOnTouchListener(null);
                    int position = viewHolder.getAdapterPosition();
                    // Read before the row animates back, so it reflects how far the user dragged;
                    // NO_POSITION means the row is no longer in the adapter.
                    if (viewHolder.itemView.getTranslationX() >= triggerDistance && position != RecyclerView.NO_POSITION) {
                        swipeAction.replyTriggered(position);
                    }
                }
                // False lets the RecyclerView and ItemTouchHelper handle the event as usual.
                return false;
            }
        });
    }
}
