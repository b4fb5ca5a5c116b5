package unnamed;

/** Pads an edge-to-edge root by the system bars (kind 20: the dictionary screen). */
public class InsetsListener extends InsetsPaddingListener {
    public InsetsListener(int kind) {
        super(kind);
    }
}
