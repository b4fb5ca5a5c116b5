package unnamed;

public final class w6 extends sl3 {

    public final x6 params;

    public final ij2 keyHandle;

    public w6(x6 params, ij2 keyHandle) {
        this.params = params;
        this.keyHandle = keyHandle;
    }

    /**
     * Returns null rather than throwing when params.a differs from the length of the key's array.
     */
    public static w6 of(x6 params, ij2 keyHandle) {
        if (params.a != ((jq) keyHandle.a).a.length) {
            Logger4.report("Key size mismatch");
            return null;
        }
        return new w6(params, keyHandle);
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
