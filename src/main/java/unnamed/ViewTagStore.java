package unnamed;

import java.util.WeakHashMap;

/** Another name for ViewStateStore, read as tags by the Bible screens. */
public final class ViewTagStore extends ViewStateStore {
    public static final WeakHashMap tags = viewStates;
}
