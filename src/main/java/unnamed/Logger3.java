package unnamed;

/** Pads an edge-to-edge root by the system bars (kind 25: the Bible reader). */
public class Logger3 extends InsetsPaddingListener {
    public Logger3(int kind) {
        super(kind);
    }
}
