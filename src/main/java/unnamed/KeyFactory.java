package unnamed;

/** The consent screen's name for InsetsPaddingListener. */
public final class KeyFactory extends InsetsPaddingListener {
    public KeyFactory(int kind) {
        super(kind);
    }
}
