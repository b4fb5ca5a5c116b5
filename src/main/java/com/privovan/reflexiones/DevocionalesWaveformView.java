/*
 * Draws a decorative row of 32 rounded bars across the padded width, each centred vertically, with
 * heights taken from a fixed ratio table and scaled by an animation factor. While playing, each
 * bar's factor follows a sine wave shifted per bar, and onDraw requests the next frame itself, so
 * the loop continues only while playing stays true. setPlaying restarts the phase and redraws, and
 * detaching from the window ends the loop.
 */
package com.privovan.reflexiones;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import biblia.cristiana.audio.R;

public final class DevocionalesWaveformView extends View {
    private static final int BAR_COUNT = 32;
    public static final float[] BAR_RATIOS = {
            0.25f, 0.42f, 0.32f, 0.58f,
            0.38f, 0.72f, 0.48f, 0.86f, 0.55f, 0.68f, 0.36f, 0.78f,
            0.46f, 0.92f, 0.52f, 0.66f, 0.34f, 0.74f, 0.44f, 0.88f,
            0.56f, 0.64f, 0.30f, 0.76f, 0.48f, 0.82f, 0.40f, 0.60f,
            0.35f, 0.70f, 0.45f, 0.54f
    };

    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF barRect = new RectF();
    public boolean playing;
    public long animationStartNanos;

    public DevocionalesWaveformView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(context.getColor(R.color.devocionales_wave));
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    public void setPlaying(boolean value) {
        if (playing == value) {
            return;
        }

        playing = value;

        if (playing) {
            // Restarting the clock makes every play begin from the same wave shape.
            animationStartNanos = System.nanoTime();
        }

        invalidate();
    }

    @Override
    public final void onDetachedFromWindow() {
        // With playing false, the next onDraw posts no further frame, so a detached view stops
        // animating.
        playing = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();
        float height = getHeight();

        if (width <= 0 || height <= 0) {
            return;
        }

        float contentWidth = width - getPaddingLeft() - getPaddingRight();
        float contentHeight = height - getPaddingTop() - getPaddingBottom();
        // For a 360px content width, gap = max(2, 2) = 2 and barWidth = (360 - 31 × 2) / 32 ≈
        // 9.31, so the 32 bars and 31 gaps fill the row exactly.
        float gap = Math.max(2f, contentWidth / 180f);
        float barWidth = Math.max(2f, (contentWidth - gap * (BAR_COUNT - 1)) / BAR_COUNT);
        // Elapsed time in radians at one radian per 280 ms, so each bar completes a sine cycle in
        // about 1.76 s.
        float elapsed = playing ? (System.nanoTime() - animationStartNanos) / 280_000_000f : 0f;

        for (int index = 0; index < BAR_COUNT; index++) {
            // The factor swings between 0.44 and 1.0 while playing and rests at 0.72 when stopped;
            // the 0.55 phase step per bar makes the peaks travel along the row.
            float animationFactor = playing
                    ? 0.72f + (float) Math.sin(elapsed + index * 0.55f) * 0.28f
                    : 0.72f;
            // The 4px floor keeps short bars visible: a 0.25 ratio at factor 0.44 on a 30px height
            // gives 3.3px, which is raised to 4.
            float barHeight = Math.max(4f, contentHeight * BAR_RATIOS[index] * animationFactor);
            float left = getPaddingLeft() + index * (barWidth + gap);
            float top = getPaddingTop() + (contentHeight - barHeight) / 2f;

            barRect.set(left, top, left + barWidth, top + barHeight);
            canvas.drawRoundRect(barRect, barWidth / 2f, barWidth / 2f, barPaint);
        }

        if (playing) {
            // Requesting another frame from inside onDraw keeps the animation running until
            // playing is cleared.
            postInvalidateOnAnimation();
        }
    }
}
