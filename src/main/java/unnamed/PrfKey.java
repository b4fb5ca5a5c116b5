package unnamed;

public final class PrfKey extends sl3 {

    public final x6 params;

    public final ij2 keyHandle;

    public PrfKey(x6 params, ij2 keyHandle) {
        this.params = params;
        this.keyHandle = keyHandle;
    }

    /**
     * Returns null rather than throwing when params.a differs from the length of the key's array.
     */
    public static PrfKey of(x6 params, ij2 keyHandle) {
        if (params.a != ((jq) keyHandle.a).a.length) {
            Logger4.report("Key size mismatch");
            return null;
        }
        return new PrfKey(params, keyHandle);
    }

    @Override
    public final r02 t() {
        return params;
    }

    @Override
    public final Integer r() {
        return null;
    }
}
