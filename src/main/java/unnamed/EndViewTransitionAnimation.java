/*
 * Wraps a single child animation so that the parent's endViewTransition for the target view runs
 * only once the animation has finished or the view has stopped being animated. Each frame,
 * getTransformation sets needsCheck, and run, which is posted to the parent, clears it and posts
 * itself again. If a post finds needsCheck still false, no frame was drawn since the last check,
 * so the transition is ended. After the child finishes, the set keeps reporting itself as running
 * until run has ended the transition.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

public final class EndViewTransitionAnimation extends AnimationSet implements Runnable {
    public final View target;
    public boolean animationEnded;
    public boolean transitionEnded;
    public final ViewGroup parent;
    public boolean needsCheck;

    public EndViewTransitionAnimation(Animation animation, ViewGroup viewGroup, View view) {
        // false means child animations keep their own interpolators instead of sharing the set's.
        super(false);
        this.needsCheck = true;
        this.parent = viewGroup;
        this.target = view;
        addAnimation(animation);
        // Starts the polling loop in run right away, so the transition still ends if the animation
        // is never drawn.
        viewGroup.post(this);
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation transformation) {
        this.needsCheck = true;
        boolean result;
        // Once the child has ended, returning true keeps the view drawing until run sets
        // transitionEnded, and then false lets the animation stop.
        if (this.animationEnded) {
            if (!this.transitionEnded) {
                result = true;
            } else {
                result = false;
            }
            return result;
        } else {
            // A false result from the child marks the end, and the set still returns true for this
            // frame.
            if (!super.getTransformation(currentTime, transformation)) {
                this.animationEnded = true;
                OneShotRunner.add(this.parent, this);
            }
            return true;
        }
    }

    @Override
    public void run() {
        // Ends the transition either after the child finished or when no frame arrived since the
        // previous post, and marks it done so getTransformation can return false.
        if (this.animationEnded || !this.needsCheck) {
            this.parent.endViewTransition(this.target);
            this.transitionEnded = true;
            return;
        }
        // Clears the flag so the next post can tell whether a frame ran in between.
        this.needsCheck = false;
        this.parent.post(this);
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation transformation, float scale) {
        this.needsCheck = true;
        boolean result;
        if (this.animationEnded) {
            if (!this.transitionEnded) {
                result = true;
            } else {
                result = false;
            }
            return result;
        } else {
            if (!super.getTransformation(currentTime, transformation, scale)) {
                this.animationEnded = true;
                OneShotRunner.add(this.parent, this);
            }
            return true;
        }
    }
}
