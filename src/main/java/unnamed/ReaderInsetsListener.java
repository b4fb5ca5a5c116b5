package unnamed;

/** Pads an edge-to-edge root by the system bars (kind 25: the Bible reader). */
public class ReaderInsetsListener extends InsetsPaddingListener {
    public ReaderInsetsListener(int kind) {
        super(kind);
    }
}
