package unnamed;

/** The audio screens' name for BackPressedCallback. */
public final class BackPressCallback extends BackPressedCallback {
    public BackPressCallback(Object owner, int kind) {
        super(owner, kind);
    }
}
