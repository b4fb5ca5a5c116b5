package unnamed

import android.view.View
import android.view.ViewGroup

class ViewChildrenCollector(private val view: View) {

  /** The view itself, followed by every view below it when it is a group. */
  fun collect(): Sequence<View> = sequence {
    // A view that is not a group yields only itself.
    yield(view)
    if (view is ViewGroup) {
        yieldAll(ViewTreeIterator(IndexedChildIterator(3, view)))
    }
  }
}
