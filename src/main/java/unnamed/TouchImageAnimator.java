/*
 * Animates a TouchImageView zoom to a target scale over 500 ms while sliding the touched bitmap
 * point toward the view's centre. The constructor sets the view to ANIMATE_ZOOM and records the
 * start zoom and the bitmap point under the touch. Each run computes an eased fraction, scales,
 * shifts the matrix and reposts itself. Once the fraction reaches 1, it sets the state to NONE.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.valletra.imagenescristianas.utilities.TouchImageView;

public final class TouchImageAnimator implements Runnable {
	public final boolean allowOverscroll;
	public final long startTime = System.currentTimeMillis();
	public final float startScale;
	public final float targetScale;
	public final float focusX;
	public final float focusY;
	public final PointF startFocus;
	public final PointF endFocus;
	public final TouchImageView view;

	public final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

	public TouchImageAnimator(TouchImageView view, float targetZoom, float touchX, float touchY, boolean allowOverscroll) {
		this.view = view;
		TouchImageView.setState(view, ZoomState.ANIMATE_ZOOM);
		this.startScale = view.currentZoom;
		this.targetScale = targetZoom;
		this.allowOverscroll = allowOverscroll;
		// The touch is mapped into bitmap coordinates, and bitmapToTouch maps that point back to
		// give its starting screen position.
		PointF focus = view.touchToBitmap(touchX, touchY, false);
		this.focusX = focus.x;
		this.focusY = focus.y;
		this.startFocus = view.bitmapToTouch(focusX, focusY);
		this.endFocus = new PointF(view.viewWidth / 2, view.viewHeight / 2);
	}

	@Override // java.lang.Runnable
	public final void run() {
		// Animation runs for 500 ms.
		float interpolation = interpolator.getInterpolation(Math.min(1.0f, ((float) (System.currentTimeMillis() - startTime)) / 500.0f));
		float startScale = this.startScale;
		double d = MathUtil.interpolate(targetScale, startScale, interpolation, startScale);
		TouchImageView view = this.view;
		// Dividing the wanted zoom by currentZoom makes the factor relative: currentZoom 1.5 and d
		// 2 give about 1.33.
		view.scaleImage(d / view.currentZoom, this.focusX, this.focusY, this.allowOverscroll);
		PointF startFocus = this.startFocus;
		float startX = startFocus.x;
		PointF endFocus = this.endFocus;
		float x = MathUtil.interpolate(endFocus.x, startFocus.x, interpolation, startX);
		float startY = startFocus.y;
		float y = MathUtil.interpolate(endFocus.y, startFocus.y, interpolation, startY);
		// After scaling, the focus point's screen position is recomputed, and the matrix is
		// shifted by the gap so the point sits at the interpolated x, y.
		PointF current = view.bitmapToTouch(focusX, focusY);
		view.matrix.postTranslate(x - current.x, y - current.y);
		view.fixTranslation();
		view.setImageMatrix(view.matrix);
		// postOnAnimation queues the next frame, and only the final frame resets the state.
		if (interpolation < 1.0f) {
			view.postOnAnimation(this);
		} else {
			TouchImageView.setState(view, ZoomState.NONE);
		}
	}
}
