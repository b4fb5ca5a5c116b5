/*
 * Watches touches on a RecyclerView without ever consuming them, and feeds each one to a
 * GestureDetector that answers true only for a single tap-up. When such a tap ends over a child,
 * that child's adapter position goes to the listener. The event still continues to the list, so
 * drags and flings scroll as usual. The detector only sees events that fall over a child, so
 * touches over empty space never reach it.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a single tap on a grid cell into listener.onItemClick(cell, adapter position); drags and
 * flings still scroll the list.
 */
public final class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public final Fragment fragment;
    public final ClearButtonListener listener;
    public final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Fragment fragment, Context context, RecyclerView recyclerView, ClearButtonListener listener) {
        this.fragment = fragment;
        this.listener = listener;
        // Only onSingleTapUp returns true, so the detector reports true just for the up event that
        // ends a plain tap, not for downs, drags or flings.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            int position = recyclerView.getChildAdapterPosition(child);
            // NO_POSITION covers a child that is being removed or animated and has no adapter
            // position, and such taps are ignored.
            if (position != RecyclerView.NO_POSITION) listener.onItemClick(child, position);
        }
        // Returning false never claims the gesture, so the RecyclerView keeps handling it, and the
        // listener call above is only a side effect.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
