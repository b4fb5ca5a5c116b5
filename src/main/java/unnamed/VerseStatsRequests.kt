/*
 * Helpers that the verse view model uses to send like and view stats and to read counts through
 * its repository; only the view-and-refresh path swallows failures.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Calls requestJson on the caller's dispatcher, so it must be called off the main thread; HTTP and
 * JSON errors reach the caller.
 */
internal suspend fun sendLikeStat(viewModel: VerseViewModel, verseToLike: VerseData): Boolean {
    // Skips the request and reports failure when the id is not positive or no base URL is set.
    val store = viewModel.repository
    if (verseToLike.id <= 0 || store.baseUrl.isEmpty()) return false
    // A response without a "success" field counts as a failed like.
    return store.requestJson("api_versiculos_stats.php", "like", verseToLike.id.toString()).optBoolean("success", false)
}
/**
 * Posts no view; it only reads the current counts, and errors from fetchStats reach the caller.
 */
internal suspend fun sendViewStatInBackground(viewModel: VerseViewModel, verseToView: VerseData): kotlin.Pair<Long, Long>? {
    val store = viewModel.repository
    val id = verseToView.id
    // Runs the stats fetch on the IO dispatcher. Null means no stats, and callers then leave the
    // state unchanged.
    return withContext(Dispatchers.IO) {
        store.fetchStats(id)
    }
}
private suspend fun sendViewStat(viewModel: VerseViewModel, verseToView: VerseData) {
    val store = viewModel.repository
    // Same guard as the like request. The response is ignored.
    if (verseToView.id > 0 && store.baseUrl.isNotEmpty()) {
        // This call blocks; it runs inside the IO context that sendViewStatAndRefresh sets up.
        store.requestJson("api_versiculos_stats.php", "view", verseToView.id.toString())
    }
}
internal suspend fun sendViewStatAndRefresh(viewModel: VerseViewModel, verseToView: VerseData) {
    try {
        // catch (_: Exception) also catches CancellationException, so a cancelled view post still
        // goes on to launch the refresh.
        withContext(Dispatchers.IO) {
            sendViewStat(viewModel, verseToView)
        }
    } catch (_: Exception) {
        // Failures are ignored; the refresh below still runs.
    }

    // Runs even after a failed view post. It is launched in the view model's scope, so this
    // function does not wait for it, and it always targets the today slot.
    viewModel.scope.launch {
        refreshUpdatedVerseRange(viewModel, verseToView, false)
    }
}
