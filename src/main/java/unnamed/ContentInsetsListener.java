package unnamed;

/** The image viewer's name for InsetsPaddingListener. */
public final class ContentInsetsListener extends InsetsPaddingListener {
    public ContentInsetsListener(int kind) {
        super(kind);
    }
}
