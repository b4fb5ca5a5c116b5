/*
 * A suspend function object for one tile. It loads a background bitmap through the activity's
 * repository on the IO dispatcher, then sets it on the tile's ImageView in the caller's context. A
 * null bitmap leaves the tile as it was.
 */
package unnamed

import android.widget.ImageView
import com.privovan.versiculohoy.VersiculoHoyActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads a background's image (off the main thread) into its tile of the background dialog. */
class LoadThumbnailCoroutine(
    private val activity: VersiculoHoyActivity,
    private val imageView: ImageView,
    private val background: VerseBackground,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bitmap = withContext(Dispatchers.IO) { activity.repository.loadBackgroundBitmap(background.imageUrl) }
        if (bitmap != null) {
            // This runs after withContext returns, on the launching coroutine's dispatcher, which
            // must be the main thread for this view call.
            imageView.setImageBitmap(bitmap)
        }
    }
}
