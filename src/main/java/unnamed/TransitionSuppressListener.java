/*
 * Keeps a scene root's layout suppression in step with a transition. Pause and cancel lift the
 * suppression, resume applies it again, and end lifts it unless a cancel already did.
 */
package unnamed;

import android.view.ViewGroup;

public final class TransitionSuppressListener extends TransitionListenerAdapter {
    public final ViewGroup sceneRoot;
    /**
     * Set by onTransitionCancel so that onTransitionEnd does not lift the suppression a second
     * time.
     */
    public boolean layoutRestored = false;

    public TransitionSuppressListener(ViewGroup viewGroup) {
        sceneRoot = viewGroup;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        // Skipped when onTransitionCancel has already released the suppression.
        if (!layoutRestored) {
            MetadataDecoder.setSuppressLayout(sceneRoot, false);
        }
        // Detaches this listener so later runs of the same transition do not call it.
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionPause(Transition transition) {
        MetadataDecoder.setSuppressLayout(sceneRoot, false);
    }

    @Override
    public final void onTransitionResume(Transition transition) {
        MetadataDecoder.setSuppressLayout(sceneRoot, true);
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
        MetadataDecoder.setSuppressLayout(sceneRoot, false);
        layoutRestored = true;
    }
}
