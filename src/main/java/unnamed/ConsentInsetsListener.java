package unnamed;

/** The consent screen's name for InsetsPaddingListener. */
public final class ConsentInsetsListener extends InsetsPaddingListener {
    public ConsentInsetsListener(int kind) {
        super(kind);
    }
}
