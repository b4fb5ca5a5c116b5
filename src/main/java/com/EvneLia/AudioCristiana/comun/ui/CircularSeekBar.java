/*
 * Draws a ring, then the arc for progress/max clockwise from the top, then a round pointer at the
 * end of that arc, and turns touches into progress by their angle around the centre. Progress is
 * always clamped to 0..max, and max is at least 1, so the sweep and touch calculations are always
 * defined. Every change, whether from code or from touch, goes through the private setProgress,
 * which redraws the view and calls the listener; fromUser tells the two sources apart. During a
 * touch gesture, those calls fall between the start-tracking and stop-tracking callbacks.
 */
package com.EvneLia.AudioCristiana.comun.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar drawn as a circle: the ring, the played arc and a pointer at the position. A touch on
 * the ring (while touch is enabled) seeks to that angle, starting at the top, clockwise.
 */
public class CircularSeekBar extends View {
    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(CircularSeekBar seekBar);

        void onStopTrackingTouch(CircularSeekBar seekBar);
    }

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    private boolean touchEnabled = true;
    private OnCircularSeekBarChangeListener listener;

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 6 dp stroke is converted to pixels, so the ring has the same physical thickness on
        // every screen density.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(stroke);
        circlePaint.setColor(0xFF9E9E9E);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(0xFFFFB300);
        pointerPaint.setColor(0xFFFFFFFF);
    }

    public void setPointerColor(int color) {
        pointerPaint.setColor(color);
        invalidate();
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    public void setCircleProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setIsTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        // A zero or negative max becomes 1, which keeps the division in onDraw and the touch
        // mapping defined.
        this.max = max > 0 ? max : 1;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    /**
     * Code-driven changes report fromUser as false.
     */
    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    public int getProgress() {
        return progress;
    }

    private void setProgress(int value, boolean fromUser) {
        // Clamps to 0..max: with max 100, a value of 150 becomes 100 and -5 becomes 0. The
        // listener is called even when the value did not change.
        progress = Math.max(0, Math.min(value, max));
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The inset is twice the stroke width; the pointer's radius equals this inset, so the
        // pointer stays inside the view at any angle.
        float pad = circlePaint.getStrokeWidth() * 2;
        // Uses the shorter side, so the circle stays round and is centred along the longer side.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + pad;
        float top = (getHeight() - size) / 2 + pad;
        oval.set(left, top, left + size - 2 * pad, top + size - 2 * pad);
        canvas.drawArc(oval, 0, 360, false, circlePaint);
        // Example: progress 25 of max 100 gives a sweep of 90 degrees, a quarter ring.
        float sweep = 360f * progress / max;
        // A start angle of -90 is the top, because canvas angles start at the positive x axis and
        // run clockwise, since y grows downward.
        canvas.drawArc(oval, -90, sweep, false, progressPaint);
        // The pointer sits at the arc's end: a sweep of 90 gives 0 radians, which is the rightmost
        // point of the ring.
        double angle = Math.toRadians(sweep - 90);
        float r = oval.width() / 2;
        canvas.drawCircle((float) (oval.centerX() + r * Math.cos(angle)), (float) (oval.centerY() + r * Math.sin(angle)),
                pad, pointerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to parent views while touch is disabled.
        if (!touchEnabled) {
            return false;
        }
        // atan2 measures the touch angle from the view centre with 0 at the right; adding 90 moves
        // 0 to the top. Example: a touch straight left gives 180 + 90 = 270, and a touch up and to
        // the left gives -135 + 90 = -45, which becomes 315 below.
        double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f)) + 90;
        if (angle < 0) {
            angle += 360;
        }
        // The angle is in 0..360, so the value is in 0..max. Example: max 100 at 270 degrees gives
        // 75.
        int value = (int) (max * angle / 360);
        switch (event.getAction()) {
            // Start of tracking is reported before the first progress change of the gesture.
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                setProgress(value, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(value, true);
                return true;
            // Both up and cancel set the final position first, then report the end of tracking.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setProgress(value, true);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            // Other actions, such as a second pointer, are not consumed.
            default:
                return false;
        }
    }
}
