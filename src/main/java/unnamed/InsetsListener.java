package unnamed;

/** The images home's (and dictionary's) name for InsetsPaddingListener. */
public final class InsetsListener extends InsetsPaddingListener {
    public InsetsListener(int kind) {
        super(kind);
    }
}
