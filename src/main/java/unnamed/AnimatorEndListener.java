/*
 * Reacts to the end of one view holder's ViewPropertyAnimator on behalf of an h90 owner. The two
 * constructors take the same arguments in a different order, and that order alone sets mode 0 or
 * mode 1. When the animation ends, both modes detach the listener, pass the holder to owner.c,
 * remove it from one of the owner's collections (q for mode 0, o for mode 1) and then call
 * owner.i(). Mode 0 also restores the view's alpha on end, and mode 1 restores it on cancel.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final h90 owner;
    public final va2 holder;
    public final View view;
    public final ViewPropertyAnimator animator;
    public final int mode;

    public AnimatorEndListener(h90 owner, va2 viewHolder, ViewPropertyAnimator animate, View view) {
        this.mode = 0;
        this.owner = owner;
        this.holder = viewHolder;
        this.animator = animate;
        this.view = view;
    }

    public AnimatorEndListener(h90 owner, va2 viewHolder, View view, ViewPropertyAnimator viewPropertyAnimator) {
        this.mode = 1;
        this.owner = owner;
        this.holder = viewHolder;
        this.view = view;
        this.animator = viewPropertyAnimator;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Mode 1 resets alpha here because a cancelled Animator still gets onAnimationEnd after
        // this call, and that end path does not touch alpha.
        switch(this.mode) {
            case 1: {
                this.view.setAlpha(1.0F);
            }break;
            default: {
                super.onAnimationCancel(animator);
            } break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch(this.mode) {
            case 0: {
                // The listener is cleared before the owner callbacks, so later animations on the
                // same view's animator no longer reach this listener.
                this.animator.setListener(null);
                this.view.setAlpha(1.0F);
                this.owner.c(this.holder);
                this.owner.q.remove(this.holder);
                this.owner.i();
            } break;
            default: {
                this.animator.setListener(null);
                this.owner.c(this.holder);
                this.owner.o.remove(this.holder);
                this.owner.i();
            } break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch(this.mode) {
            case 0: {
                this.owner.getClass();
            } break;
            default: {
                this.owner.getClass();
            } break;
        }
    }
}
