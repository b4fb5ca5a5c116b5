/*
 * Hides the soft keyboard of a SearchFragment's activity as soon as its list starts moving. The
 * owner is cast to SearchFragment regardless of kind.
 */
package unnamed;

import android.widget.AbsListView;

/** kind 1 (SearchFragment): scrolling the results hides the keyboard. */
public final class ListScrollListener implements AbsListView.OnScrollListener {
    public final int kind;
    public final Object owner;

    public ListScrollListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both touch scrolling and flinging trigger the hide; the return to idle does not.
        if (scrollState != SCROLL_STATE_IDLE) {
            ActivityUtils.hideKeyboard(((SearchFragment) owner).activity);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
