package unnamed;

/** Another name for ViewStateStore (views). */
public final class ViewRegistry extends ViewStateStore {
}
