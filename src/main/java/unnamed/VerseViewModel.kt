/*
 * A view model holds the verse screen's state in LiveData and updates it from coroutines on the
 * main dispatcher. It loads today's verse, the previous verse and background images, and tracks
 * likes and views. Liked ids come from shared preferences at construction. The scope uses a
 * SupervisorJob, so one failed child does not cancel the others, and onCleared cancels everything.
 * loadContent shows cached verses when offline. Online, it runs three independent fetches in
 * order, and each failure touches only its own part of the state.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import biblia.cristiana.audio.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class VerseViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    var backgroundJob: Job? = null
    @JvmField
    val stateFlow = MutableLiveData<VerseHomeUiState>(VerseHomeUiState())
    val repository = VerseRepository(application)
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    val seenVerseIds = HashSet<Int>()
    /**
     * Stored ids that do not parse as integers are dropped, and a missing set gives an empty one.
     */
    val likedVerseIds: MutableSet<Int> = application
        .getSharedPreferences("versiculo_hoy_preferences", Context.MODE_PRIVATE)
        .getStringSet("liked_verse_ids", emptySet())
        ?.mapNotNull { it.toIntOrNull() }
        ?.toMutableSet() ?: HashSet()
    val preferences: SharedPreferences = application.getSharedPreferences("versiculo_hoy_preferences", Context.MODE_PRIVATE)
    val backgroundPaths = ArrayList<String>()

    override fun onCleared() {
        backgroundJob?.cancel(null)
        scope.cancel()
    }

    /**
     * When first is true the previous verse is targeted, otherwise today's. A like starts only if
     * the verse is not yet liked, not already pending and has a positive id. The pending flag is
     * set before launching, so a second tap cannot start a second sync.
     */
    fun moveVerse(first: Boolean) {
        val state = stateFlow.value ?: return
        val verse = if (first) state.previous else state.today
        verse ?: return
        val stateA = if (first) state.isPreviousLiked else state.isLiked
        val stateB = if (first) state.isPreviousLikePending else state.isLikePending
        if (!stateA && !stateB && verse.id > 0) {
            stateFlow.value = if (first) state.copy(isPreviousLikePending = true) else state.copy(isLikePending = true)
            scope.launch { syncLikedVerse(this@VerseViewModel, verse, !first) }
        }
    }

    /**
     * While a load is still active, further calls do nothing.
     */
    fun loadMoreBackgrounds() {
        val existingJob = backgroundJob
        if (existingJob == null || !existingJob.isActive) {
            backgroundJob = scope.launch { loadContent() }
        }
    }

    suspend fun loadContent() {
        val state = stateFlow.value ?: return
        if (!repository.isOnline) {
            // Without a fetch, show the verses cached from the last run.
            val today = repository.prefs.getString("today", null)?.let { runCatching { VerseRepository.parseVerse(JSONObject(it)) }.getOrNull() }
            val json = repository.prefs.getString("previous", null)
            var previous: VerseData? = null
            if (json != null) {
                try {
                    previous = VerseRepository.parseVerse(JSONObject(json))
                } catch (e: Exception) {
                    // An unreadable cache simply leaves no verse to show.
                }
            }
            val liked = previous != null && likedVerseIds.contains(previous.id)
            stateFlow.value = state.copy(
                today = today,
                previous = previous,
                isLoading = false,
                isLiked = today != null && likedVerseIds.contains(today.id),
                isPreviousLiked = liked,
                message = if (today == null) errorMessage() else null
            )
            return
        }
        try {
            val verse = withContext(Dispatchers.IO) { repository.fetchTodayVerse() }
            // The state is read again after the suspension, because it may have changed while the
            // fetch ran.
            val current = stateFlow.value ?: return
            stateFlow.value = current.copy(
                today = verse,
                isLoading = false,
                isLiked = likedVerseIds.contains(verse.id)
            )
            // Caching runs in its own coroutine, so the state update does not wait for it.
            scope.launch { repository.cacheVerse(verse, true) }
        } catch (e: Exception) {
            val current = stateFlow.value
            if (current != null) {
                stateFlow.value = current.copy(isLoading = false, message = errorMessage())
            }
        }
        try {
            val previous = withContext(Dispatchers.IO) { repository.fetchPreviousVerse() }
            // A null state makes the safe call skip the update entirely.
            stateFlow.value = stateFlow.value?.copy(previous = previous, isPreviousLiked = likedVerseIds.contains(previous.id))
        } catch (e: Exception) {
            // Yesterday's card stays hidden.
        }
        try {
            val backgrounds = withContext(Dispatchers.IO) { repository.fetchBackgrounds() }
            if (backgrounds.isNotEmpty()) {
                backgroundPaths.clear()
                backgroundPaths.addAll(backgrounds.map { it.imageUrl })
                stateFlow.value = stateFlow.value?.copy(backgrounds = backgrounds)
                // Keep the saved background only while it is still offered.
                val saved = repository.prefs.getString("selected_background", null)
                // For example, a saved path that is no longer in the fetched list falls back to
                // the first background.
                val selected = if (saved != null && backgroundPaths.contains(saved)) saved else backgrounds.first().imageUrl
                selectBackground(selected)
            }
        } catch (e: Exception) {
            // Backgrounds are optional; the current state stays as it is.
        }
    }

    fun markVerseSeen(verse: VerseData) {
        // HashSet.add returns false for a repeat id, so each verse is reported at most once per
        // view model.
        if (!seenVerseIds.add(verse.id)) return
        scope.launch { sendViewStatAndRefresh(this@VerseViewModel, verse) }
    }

    fun selectBackground(path: String) {
        // Blank paths are ignored, so neither the preference nor the state is changed.
        if (path.isBlank()) return
        repository.prefs.edit().putString("selected_background", path).apply()
        stateFlow.value = stateFlow.value?.copy(backgroundUrl = path)
    }

    private fun errorMessage(): String = getApplication<Application>().getString(R.string.versiculo_hoy_error)
}
