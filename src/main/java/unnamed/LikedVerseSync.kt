/*
 * Two coroutine helpers for VerseViewModel. Each sends a stat request on the IO dispatcher and
 * then folds the result back into viewModel.stateFlow. syncLikedVerse records a like: on success
 * it stores the verse id and raises the like count of the today or previous slot, chosen by
 * shouldEnableLike; otherwise it only clears the matching pending flag. refreshUpdatedVerseRange
 * writes fresh view and like counts into the matching slot. Both catch every Exception themselves.
 */
package unnamed

import androidx.core.content.edit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun syncLikedVerse(viewModel: VerseViewModel, verseToLike: VerseData, shouldEnableLike: Boolean) {
    // The set is changed in place below, so the view model holds the new id without reading
    // preferences again.
    val ids = viewModel.likedVerseIds
    val stateFlow = viewModel.stateFlow
    try {
        // The like request runs on the IO dispatcher. A thrown error ends up in the catch below.
        val succeeded = withContext(Dispatchers.IO) {
            sendLikeStat(viewModel, verseToLike)
        }
        if (succeeded) {
            // The id is stored only after the server confirms. The whole set is rewritten as
            // strings.
            ids.add(verseToLike.id)
            viewModel.preferences.edit {
                putStringSet("liked_verse_ids", ids.map(Int::toString).toSet())
            }
            // With no current state, the id is still saved but nothing on screen changes.
            stateFlow.value?.let { current ->
                stateFlow.value = if (shouldEnableLike) {
                    current.copy(
                        today = current.today?.let { it.copy(likeCount = it.likeCount + 1) },
                        isLikePending = false,
                        isLiked = true,
                    )
                } else {
                    current.copy(
                        previous = current.previous?.let { it.copy(likeCount = it.likeCount + 1) },
                        isPreviousLikePending = false,
                        isPreviousLiked = true,
                    )
                }
            }
        } else {
            // Failure and exception both clear only the matching pending flag. Like state and
            // counts stay as they were.
            stateFlow.value = stateFlow.value?.let { current ->
                if (shouldEnableLike) current.copy(isLikePending = false) else current.copy(isPreviousLikePending = false)
            }
        }
    } catch (_: Exception) {
        stateFlow.value = stateFlow.value?.let { current ->
            if (shouldEnableLike) current.copy(isLikePending = false) else current.copy(isPreviousLikePending = false)
        }
    }
}
/**
 * Uses the pair returned by sendViewStatInBackground as the view and like counts for the today
 * slot, or for the previous slot when isPrevious.
 */
internal suspend fun refreshUpdatedVerseRange(viewModel: VerseViewModel, verseToUpdate: VerseData, isPrevious: Boolean) {
    try {
        val range = withContext(Dispatchers.IO) {
            sendViewStatInBackground(viewModel, verseToUpdate)
        }
        // A null result means there is nothing to apply, so the state is left untouched.
        if (range == null) return
        // The pair is read as views first and likes second, and each is converted with toInt.
        val (views, likes) = range
        val stateFlow = viewModel.stateFlow
        stateFlow.value?.let { current ->
            val target = if (isPrevious) current.previous else current.today
            var next = current
            // Counts apply only if the slot still holds the same verse, since it may have changed
            // while the fetch ran.
            if (target != null && target.id == verseToUpdate.id) {
                // Other fields come from the verse passed in, not from the slot.
                val updated = verseToUpdate.copy(viewCount = views.toInt(), likeCount = likes.toInt())
                next = if (isPrevious) current.copy(previous = updated) else current.copy(today = updated)
            }
            stateFlow.value = next
        }
    } catch (_: Exception) {
        // Errors are ignored.
    }
}
