/*
 * Draws a round seek bar and turns touches on it into progress. The constructor sets up two stroke
 * paints. onDraw paints the full ring in grey and then the progress arc over it. Touches are
 * turned into an angle measured clockwise from the top, and that angle is scaled to progress.
 * setMax and setProgress clamp their values, so every path, including touch, keeps progress
 * between 0 and max and keeps max at least 1.
 */
package com.norbenex.musicplayer.mp3player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar drawn as a circle: the progress is the arc clockwise from the top, and a drag along
 * the circle moves it.
 */
public class CircularSeekBar extends View {
    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int max = 100;
    private int progress;
    private OnCircularSeekBarChangeListener listener;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 8 density-independent pixels, so it looks equally thick on every screen
        // density; both paints share it.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.rgb(255, 143, 0));
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // Max is kept at 1 or more because onDraw and onTouchEvent divide by it.
        this.max = Math.max(1, max);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamping here covers callers and touch alike; a progress set before a smaller max is not
        // re-clamped by setMax.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    /**
     * The ring is inset by the stroke width so the stroke, which is centred on the oval's edge, is
     * not cut off at the view's bounds. The arc starts at -90 degrees, which is the top. The sweep
     * is 360 × progress / max; for example, 25 of 100 sweeps 90 degrees.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float inset = trackPaint.getStrokeWidth();
        arcBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(arcBounds, trackPaint);
        canvas.drawArc(arcBounds, -90, 360f * progress / max, false, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Stops a scrolling parent from taking over the gesture while the finger moves around
            // the ring.
            getParent().requestDisallowInterceptTouchEvent(true);
            // The angle clockwise from the top, 0 to 360.
            double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
            // atan2 returns -180 to 180, so negative angles are shifted into 0 to 360. A touch
            // level with the centre on its left gives -90, which becomes 270.
            if (angle < 0) angle += 360;
            // Continuing the example, 270 / 360 × 100 rounds to 75. A touch just left of the top
            // rounds up to max.
            setProgress((int) Math.round(angle / 360 * max));
            // The listener gets the clamped value and fromUser true; setProgress calls from code
            // never notify.
            if (listener != null) listener.onProgressChanged(this, progress, true);
            return true;
        }
        // Up and cancel are consumed without changing progress, so the gesture ends where the last
        // move left it.
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
    }
}
