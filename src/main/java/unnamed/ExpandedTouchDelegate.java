/*
 * Forwards touches that start inside bounds to delegateView, whose real area is actualBounds.
 * touchInside records whether the current gesture began inside bounds, and later MOVE, UP and
 * CANCEL events are delivered only while it is set. slopBounds, which is bounds grown by the touch
 * slop, decides whether a moving pointer still counts as a hit.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

public final class ExpandedTouchDelegate extends TouchDelegate {

    public final Rect bounds;

    public final Rect slopBounds;

    public final Rect actualBounds;

    public final View delegateView;

    public boolean touchInside;

    public final int touchSlop;

    public ExpandedTouchDelegate(Rect rect, Rect rect2, View view) {
        super(rect, view);
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        this.bounds = new Rect();
        this.slopBounds = new Rect();
        this.actualBounds = new Rect();
        this.bounds.set(rect);
        this.slopBounds.set(rect);
        // A negative inset grows the rect: bounds (0,0,100,100) with a slop of 8 gives
        // (-8,-8,108,108).
        this.slopBounds.inset(-this.touchSlop, -this.touchSlop);
        this.actualBounds.set(rect2);
        this.delegateView = view;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        boolean hit = true;
        boolean sendToDelegate;
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        int action = motionEvent.getAction();
        // Only a DOWN inside bounds starts delivery.
        if (action == MotionEvent.ACTION_DOWN) {
            if (this.bounds.contains(x, y)) {
                this.touchInside = true;
                sendToDelegate = true;
            } else {
                this.touchInside = false;
                sendToDelegate = false;
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
            sendToDelegate = this.touchInside;
            if (sendToDelegate && !this.slopBounds.contains(x, y)) {
                hit = false;
            }
        } else if (action != MotionEvent.ACTION_CANCEL) {
            sendToDelegate = false;
        } else {
            sendToDelegate = this.touchInside;
            this.touchInside = false;
        }
        if (!sendToDelegate) {
            return false;
        }
        Rect rect = this.actualBounds;
        View view = this.delegateView;
        // Touches in the expanded area land on the view's center
        if (hit && !rect.contains(x, y)) {
            motionEvent.setLocation(view.getWidth() / 2, view.getHeight() / 2);
        } else {
            // Maps the point into the view's coordinates: with actualBounds at left 40 and top 20,
            // a touch at (50,30) becomes (10,10).
            motionEvent.setLocation(x - rect.left, y - rect.top);
        }
        return view.dispatchTouchEvent(motionEvent);
    }
}
