package unnamed;

/** Pads an edge-to-edge root by the system bars (kind 20: the dictionary screen, 6: the images home). */
public class InsetsListener extends InsetsPaddingListener {
    public InsetsListener(int kind) {
        super(kind);
    }
}
