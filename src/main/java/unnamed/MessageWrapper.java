/*
 * Wraps an xx0 message through rx0, returning it from a() and cloning through d_3().
 */
package unnamed;

public final class MessageWrapper extends rx0 implements or1 {
    @Override
    public final Object clone() {
        return d_3();
    }

    @Override
    public final xx0 a() {
        return a;
    }

    public MessageWrapper(xx0 message) {
        super(message);
    }
}
