/*
 * Animation that, on each frame, hands its interpolated time to a SwipeRefreshLayout in one of
 * four ways fixed by a type code.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshAnimation extends Animation {
    /**
     * 0 scales progress up, 1 scales it down, 2 moves the target and shrinks the ring, and any
     * other value passes the time to l.
     */
    public final int animationType;

    public final SwipeRefreshLayout swipeRefreshLayout;

    public SwipeRefreshAnimation(SwipeRefreshLayout layout, int value) {
        super();
        this.animationType = value;
        this.swipeRefreshLayout = layout;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        int animationType = this.animationType;
        SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshLayout;
        switch (animationType) {
            case 0:
                swipeRefreshLayout.setAnimationProgress(interpolatedTime);
                return;
            case 1:
                swipeRefreshLayout.setAnimationProgress(1.0F - interpolatedTime);
                return;
            case 2:
                // Moves linearly from v to this end point, and the cast truncates toward zero.
                // E.g. v 100, end 20, time 0.5 gives 60; subtracting t's current top leaves the
                // distance still to move.
                int targetTop = this.swipeRefreshLayout.x - Math.abs(this.swipeRefreshLayout.w);
                int offset = this.swipeRefreshLayout.v;
                this.swipeRefreshLayout.setTargetOffsetTopAndBottom(offset + (int) ((targetTop - offset) * interpolatedTime) - this.swipeRefreshLayout.t.getTop());
                ProgressDrawable progress = this.swipeRefreshLayout.z;
                float targetProgress = 1.0F - interpolatedTime;
                ProgressRing materialProgressDrawable = progress.ring;
                // Ring scale falls from 1 to 0 and is written only when it changes.
                if (targetProgress != materialProgressDrawable.scale) {
                    materialProgressDrawable.scale = targetProgress;
                }
                progress.invalidateSelf();
                return;
            default:
                swipeRefreshLayout.l(interpolatedTime);
                return;
        }
    }
}
