/*
 * Reacts to a view being attached to or detached from its window, with id choosing both the action
 * and the type that target is cast to. On attach only id 1 acts: it unregisters itself from the
 * target view and requests insets. On detach, id 1 does nothing, while ids 2 and 3 unregister a
 * touch-exploration listener kept on a hide-on-scroll behavior. Id 0 and every id outside 0 to 3
 * remove a global layout listener from a holder's observer and then unregister this listener from
 * the view.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

import java.util.WeakHashMap;

/**
 * Attach-state listener whose behaviour is selected by {@link #id}.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener
{
    /**
     * Branch selector for both callbacks; it must match the runtime type of target, otherwise the
     * cast in the chosen branch throws ClassCastException.
     */
    public final int id;
    public final Object target;
    
    public AttachStateListener(final int id, final Object target) {
        this.id = id;
        this.target = target;
    }
    
    private final void dispatchAttach(final View view) {
    }
    
    private final void dispatchDetach(final View view) {
    }
    
    private final void handleLayout(final View view) {
    }
    
    private final void handleScroll(final View view) {
    }
    
    private final void handleTouch(final View view) {
    }
    
    @Override
    public final void onViewAttachedToWindow(final View view) {
        switch (this.id) {
            case 0: {
                break;
            }
            case 1: {
                final View targetView = (View) this.target;
                // Removal comes first, so the insets request runs only on the first attach after
                // registration.
                targetView.removeOnAttachStateChangeListener(this);
                final WeakHashMap viewMap = ViewStateStore.viewMap;
                // The request is made from the attach callback, when the view has a window to
                // dispatch insets through.
                targetView.requestApplyInsets();
                break;
            }
            default: {
                return;
            }
        }
    }
    
    @Override
    public final void onViewDetachedFromWindow(final View view) {
        switch (this.id) {
            case 0: {
                final ScrollListenerHolder scrollListenerHolder = (ScrollListenerHolder) this.target;
                final ViewTreeObserver observer = scrollListenerHolder.observer;
                if (observer != null) {
                    // A ViewTreeObserver that is no longer alive throws IllegalStateException on
                    // use, so a dead stored observer is swapped for the view's current one before
                    // the listener is removed.
                    if (!observer.isAlive()) {
                        scrollListenerHolder.observer = view.getViewTreeObserver();
                    }
                    scrollListenerHolder.observer.removeGlobalOnLayoutListener(scrollListenerHolder.layoutListener);
                }
                // Unregistering here makes this cleanup run once; the listener must be added again
                // to repeat it.
                view.removeOnAttachStateChangeListener(this);
                return;
            }
            case 1: {
                break;
            }
            case 2: {
                final HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) this.target;
                final AccessibilityManager.TouchExplorationStateChangeListener listener = hideBottomViewOnScrollBehavior.h;
                // Both the stored listener and the manager must be non-null; the field is cleared
                // only after removal, so a later detach skips the work.
                if (listener != null) {
                    final AccessibilityManager manager = hideBottomViewOnScrollBehavior.g;
                    if (manager != null) {
                        manager.removeTouchExplorationStateChangeListener(listener);
                        hideBottomViewOnScrollBehavior.h = null;
                    }
                }
                break;
            }
            case 3: {
                final HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) this.target;
                final AccessibilityManager.TouchExplorationStateChangeListener listener = hideViewOnScrollBehavior.c;
                if (listener != null) {
                    final AccessibilityManager manager = hideViewOnScrollBehavior.b;
                    if (manager != null) {
                        manager.removeTouchExplorationStateChangeListener(listener);
                        hideViewOnScrollBehavior.c = null;
                    }
                }
                return;
            }
            default: {
                final LayoutListenerHolder layoutListenerHolder = (LayoutListenerHolder) this.target;
                final ViewTreeObserver observer = layoutListenerHolder.observer;
                if (observer != null) {
                    // Same dead-observer swap as id 0, applied to a different holder type.
                    if (!observer.isAlive()) {
                        layoutListenerHolder.observer = view.getViewTreeObserver();
                    }
                    layoutListenerHolder.observer.removeGlobalOnLayoutListener(layoutListenerHolder.layoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
            }
        }
    }
}
