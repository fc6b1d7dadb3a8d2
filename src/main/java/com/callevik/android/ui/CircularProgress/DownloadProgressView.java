/*
 * Draws a round transfer control whose look depends on two flags: downloading picks the stop
 * square with a turning arc, and upArrow picks the arrow's direction when idle. Each setter only
 * stores its flag and invalidates, and onDraw rebuilds the picture from the current size on every
 * frame. Only a tap reports to the listener; calling setDownloading from code changes the look
 * silently.
 */
package com.callevik.android.ui.CircularProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round transfer button. Idle it shows an up (upload) or down (download) arrow; while
 * downloading it shows a turning arc around a stop square. A tap switches between the two states
 * and tells the ProgressListener: true to start, false to cancel.
 */
public class DownloadProgressView extends View {

    /**
     * One full turn of the arc per second.
     */
    private static final long ARC_TURN_MILLIS = 1000;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrowPath = new Path();
    private final RectF arcBounds = new RectF();
    private boolean downloading;
    private boolean upArrow;
    private ProgressListener progressListener;

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(Color.argb(128, 0, 0, 0));
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Width is in dp: 2 dp is 2 px at density 1 and 6 px at density 3.
        strokePaint.setStrokeWidth(2 * density);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setColor(Color.WHITE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // State flips before the listener call, so the listener gets the new state.
                setDownloading(!downloading);
                if (progressListener != null) {
                    progressListener.setProgressListener(downloading);
                }
            }
        });
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
        invalidate();
    }

    public void setUpArrow() {
        upArrow = true;
        invalidate();
    }

    public void setDownArrow() {
        upArrow = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Fits the circle to the shorter side: a 100 by 80 view gives radius 40 and inner 16.
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, backgroundPaint);
        float inner = radius * 0.4f;
        if (downloading) {
            canvas.drawRect(cx - inner / 2, cy - inner / 2, cx + inner / 2, cy + inner / 2, fillPaint);
            // Inset by two stroke widths so the arc sits inside the circle's edge.
            float arcRadius = radius - strokePaint.getStrokeWidth() * 2;
            arcBounds.set(cx - arcRadius, cy - arcRadius, cx + arcRadius, cy + arcRadius);
            // The start angle follows wall-clock time: 250 ms into a second gives 90 degrees, and
            // the 90-degree sweep then spans 90 to 180.
            float start = 360f * (System.currentTimeMillis() % ARC_TURN_MILLIS) / ARC_TURN_MILLIS;
            canvas.drawArc(arcBounds, start, 90, false, strokePaint);
            // Keeps the arc turning while downloading.
            postInvalidateOnAnimation();
        } else {
            // -1 points the arrow up: with cy 50 and inner 20, an up arrow's shaft runs from 70 to
            // 30, with the tip at 30 and the wings at height 40.
            float direction = upArrow ? -1 : 1;
            canvas.drawLine(cx, cy - direction * inner, cx, cy + direction * inner, strokePaint);
            arrowPath.reset();
            arrowPath.moveTo(cx - inner / 2, cy + direction * inner / 2);
            arrowPath.lineTo(cx, cy + direction * inner);
            arrowPath.lineTo(cx + inner / 2, cy + direction * inner / 2);
            canvas.drawPath(arrowPath, strokePaint);
        }
    }
}
