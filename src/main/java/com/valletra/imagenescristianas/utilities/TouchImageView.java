/*
 * Shows a drawable through an image matrix that starts fitted and centred. Three inputs change the
 * matrix: the pinch detector scales around the fingers, a double tap posts a TouchImageAnimator
 * toward 1x or 3x, and a one-finger drag translates the image. state keeps these apart: ZOOM
 * during a pinch, DRAG during a drag and NONE otherwise, and only DRAG pans the image. After each
 * change, fixTranslation pulls the image back into bounds. fitWidth, fitHeight and currentZoom
 * together give the on-screen image size, which the coordinate conversions and
 * canScrollHorizontally rely on.
 */
package com.valletra.imagenescristianas.utilities;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.TouchImageAnimator;
import unnamed.ZoomState;

/**
 * An image view that fits its image, zooms it between 1x and 3x with a pinch or a double tap
 * (animated by TouchImageAnimator) and pans the zoomed image with a drag. While the image is not
 * zoomed, or is at an edge, horizontal drags are left to an enclosing pager.
 */
public class TouchImageView extends AppCompatImageView {
    public static final float MIN_ZOOM = 1f;
    public static final float MAX_ZOOM = 3f;

    public Matrix matrix = new Matrix();
    /**
     * Uses NONE, DRAG and ZOOM; the static setState lets other classes change it.
     */
    public ZoomState state = ZoomState.NONE;
    /** Zoom relative to the fitted image: 1 is fitted. */
    public float currentZoom = 1f;
    public int viewWidth;
    public int viewHeight;
    /** Size of the image on screen at zoom 1. */
    public float fitWidth;
    public float fitHeight;
    public final PointF last = new PointF();
    /**
     * A scratch array for Matrix.getValues, reused on every call.
     */
    public final float[] values = new float[9];
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the image drawn only through the matrix set here.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // A pinch takes over from a drag, so moves during the pinch do not also pan the
                // image.
                state = ZoomState.ZOOM;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleImage(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), false);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                state = ZoomState.NONE;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Ignored while a pinch is running.
                if (state != ZoomState.NONE && state != ZoomState.DRAG) return false;
                // Toggles the zoom: a fitted image goes to 3x, and any other zoom, even 2x,
                // returns to 1x. The exact comparison holds because fitImage and the clamp set
                // exactly 1.
                float target = currentZoom == MIN_ZOOM ? MAX_ZOOM : MIN_ZOOM;
                // Runs on the next animation frame, with the tap point passed as the focus.
                postOnAnimation(new TouchImageAnimator(TouchImageView.this, target, e.getX(), e.getY(), false));
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Only a tap that is not part of a double tap becomes a click.
                return performClick();
            }
        });
    }

    public static void setState(TouchImageView view, ZoomState state) {
        view.state = state;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each new image is refitted, which resets the zoom to 1.
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        fitImage();
    }

    /** Shows the whole image centred, at zoom 1. */
    public void fitImage() {
        Drawable drawable = getDrawable();
        // The matrix check covers calls from the superclass constructor, which run before this
        // class's fields are initialised. The other checks wait for a laid-out view and a drawable
        // with a positive size.
        if (matrix == null || drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) return;
        // The smaller ratio makes the whole image fit. Example: a 1080x1920 view and a 2000x1000
        // image give ratios 0.54 and 1.92, so scale 0.54, a fitted size of 1080x540, and a
        // downward shift of (1920 - 540) / 2 = 690.
        float scale = Math.min((float) viewWidth / drawable.getIntrinsicWidth(), (float) viewHeight / drawable.getIntrinsicHeight());
        fitWidth = scale * drawable.getIntrinsicWidth();
        fitHeight = scale * drawable.getIntrinsicHeight();
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - fitWidth) / 2, (viewHeight - fitHeight) / 2);
        currentZoom = 1f;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event before the drag handling below.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        PointF current = new PointF(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(current);
                // A drag starts only when no pinch is running.
                if (state == ZoomState.NONE) state = ZoomState.DRAG;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == ZoomState.DRAG) {
                    // Moves by the finger's change since the last event, then pulls the image back
                    // within limits.
                    matrix.postTranslate(current.x - last.x, current.y - last.y);
                    fixTranslation();
                    last.set(current);
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends a drag; a pinch keeps ZOOM until its own end.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == ZoomState.DRAG) state = ZoomState.NONE;
                break;
        }
        setImageMatrix(matrix);
        // Always consumes the event, so this view keeps receiving the whole gesture.
        return true;
    }

    /** Multiplies the zoom by factor around (focusX, focusY), keeping it within 1x..3x. */
    public void scaleImage(double factor, float focusX, float focusY, boolean stretch) {
        float previous = currentZoom;
        // The new zoom is clamped, and only the ratio actually applied goes into the matrix.
        // Example: zoom 2.5 with factor 1.6 would be 4, clamped to 3, so the matrix scales by 3 /
        // 2.5 = 1.2.
        currentZoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, currentZoom * factor));
        float applied = currentZoom / previous;
        matrix.postScale(applied, applied, focusX, focusY);
        fixTranslation();
    }

    /** Keeps the image over the view: centred along a side where it is smaller, edge to edge otherwise. */
    public void fixTranslation() {
        matrix.getValues(values);
        // The content size comes from the fitted size times the zoom, not from the matrix scale.
        float dx = fix(values[Matrix.MTRANS_X], viewWidth, fitWidth * currentZoom);
        float dy = fix(values[Matrix.MTRANS_Y], viewHeight, fitHeight * currentZoom);
        if (dx != 0 || dy != 0) matrix.postTranslate(dx, dy);
    }

    private static float fix(float translation, float viewSize, float contentSize) {
        // Content smaller than the view is centred. Example: with view 1080, content 540 and
        // translation 100, this returns 270 - 100 = 170.
        if (contentSize <= viewSize) return (viewSize - contentSize) / 2 - translation;
        if (translation > 0) return -translation;
        // Larger content must keep its left edge at or below 0 and its right edge at or beyond the
        // view. Example: view 1080 and content 2160 allow translations from -1080 to 0, so -1200
        // gets +120.
        if (translation < viewSize - contentSize) return viewSize - contentSize - translation;
        return 0;
    }

    /** The image pixel under a view point, kept inside the image when clip is set. */
    public PointF touchToBitmap(float x, float y, boolean clip) {
        matrix.getValues(values);
        Drawable drawable = getDrawable();
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        // Reverses the matrix: the view offset is divided by the on-screen size and multiplied by
        // the intrinsic size. This needs a drawable and a fitted image.
        float bx = (x - values[Matrix.MTRANS_X]) * width / (fitWidth * currentZoom);
        float by = (y - values[Matrix.MTRANS_Y]) * height / (fitHeight * currentZoom);
        if (clip) {
            bx = Math.min(Math.max(bx, 0), width);
            by = Math.min(Math.max(by, 0), height);
        }
        return new PointF(bx, by);
    }

    /** The view point over an image pixel. */
    public PointF bitmapToTouch(float bx, float by) {
        matrix.getValues(values);
        Drawable drawable = getDrawable();
        // The same mapping in the forward direction.
        float x = values[Matrix.MTRANS_X] + fitWidth * currentZoom * bx / drawable.getIntrinsicWidth();
        float y = values[Matrix.MTRANS_Y] + fitHeight * currentZoom * by / drawable.getIntrinsicHeight();
        return new PointF(x, y);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        matrix.getValues(values);
        float x = values[Matrix.MTRANS_X];
        float width = fitWidth * currentZoom;
        // While the image fits horizontally, this reports false, so an enclosing pager can take
        // the swipe.
        if (width <= viewWidth) return false;
        // A negative direction asks about content to the left; the 1 px margin absorbs float
        // rounding at the edges.
        if (direction < 0) return x < -1;
        return x + width > viewWidth + 1;
    }
}
