/*
 * Gives the view a height equal to the bottom safe-area inset and returns the insets unchanged.
 */
package unnamed

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.privovan.versiculohoy.VersiculoHoyActivity
import com.privovan.versiculohoy.VersiculoHoyActivity.Companion.safeAreaInsets

/** Sizes the verse screen's navigation-bar backdrop to the bottom system-bar inset. */
class NavigationBackdropInsetsListener(@Suppress("UNUSED_PARAMETER") activity: VersiculoHoyActivity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val height = insets.safeAreaInsets().bottom
        // The height is reassigned only when it differs, because assigning layoutParams asks for a
        // new layout pass every time.
        if (view.layoutParams.height != height) {
            view.layoutParams = view.layoutParams.apply { this.height = height }
        }
        return insets
    }
}
