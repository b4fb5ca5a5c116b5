/*
 * Pairs a parameter object with key bytes. Through the of factory, a pair whose sizes disagree is
 * logged and refused instead of built.
 */
package unnamed;

public final class PrfKey extends sl3 {

    public final x6 params;

    public final ij2 keyBytes;

    public PrfKey(x6 params, ij2 keyBytes) {
        this.params = params;
        this.keyBytes = keyBytes;
    }

    /**
     * Returns null rather than throwing when params.a differs from the length of the key's array.
     */
    public static PrfKey of(x6 params, ij2 keyBytes) {
        // For example, a params.a of 32 with a 16-element array logs a message and yields null, so
        // callers of of must check for null.
        if (params.a != ((jq) keyBytes.a).a.length) {
            Logger4.report("Key size mismatch");
            return null;
        }
        return new PrfKey(params, keyBytes);
    }

    @Override
    public final r02 t() {
        return params;
    }

    @Override
    public final Integer r() {
        // r() always answers null for this class.
        return null;
    }
}
