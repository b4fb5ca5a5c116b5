/*
 * Animation listener that acts only when the animation ends, where it removes the activity's
 * controls from the layout; the start and repeat callbacks do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.privovan.VideoActivity;

/**
 * VideoActivity's fade-out (kind 2): the controls leave the layout once the fade ends.
 */
public final class ControlsFadeListener implements Animation.AnimationListener {
    public final VideoActivity activity;
    public final int kind;

    public ControlsFadeListener(VideoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the controls stop taking up layout space as well as being
        // hidden.
        this.activity.controlsLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
