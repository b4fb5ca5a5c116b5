package unnamed;

import androidx.core.view.ViewCompat;

/** ViewCompat under the Bible screens' name (setOnApplyWindowInsetsListener). */
public final class ViewInsetsHelper extends ViewCompat {
}
