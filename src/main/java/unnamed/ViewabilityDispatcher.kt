/*
 * Compares a visibility snapshot's rectangle sizes and, only when both checks pass, launches one
 * coroutine per registered entry on the shared scope to call onViewable with that entry's id.
 */
package unnamed

import ads_mobile_sdk.ey3
import ads_mobile_sdk.ub3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ViewabilityDispatcher(
    scope: CoroutineScope,
    entries: MutableMap<String, VisibilityListener>,
    config: ub3?,
) : ViewabilityBase(scope, entries, config), ViewabilityHandler {

    override suspend fun dispatchVisibility(info: ey3) {
        val visibleRectSize = info.d
        val containerRectSize = info.i
        val parentRectSize = info.g
        val visibleRectWidth = visibleRectSize.width()
        val visibleRectHeight = info.d.height()
        // True only when info.h holds and info.g matches info.d in both dimensions; for example,
        // 100x50 against 100x50 passes, but 100x49 fails.
        val isPartiallyVisible = info.h && parentRectSize.height() == visibleRectHeight && parentRectSize.width() == visibleRectWidth
        val isVisible = info.j && containerRectSize.height() == visibleRectHeight && containerRectSize.width() == visibleRectWidth
        if (isPartiallyVisible && isVisible) {
            for ((id, listener) in entries) {
                val notify: suspend CoroutineScope.() -> Unit = { listener.onViewable(id) }
                // The loop launches each entry without waiting for any to finish.
                this.scope.launch(LaunchContext.context) {
                    notify()
                }
            }
        }
    }
}
