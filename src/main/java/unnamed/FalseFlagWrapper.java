/*
 * A Flag that always reports disabled while still returning the FlagSource it was built with.
 */
package unnamed;

public final class FalseFlagWrapper implements Flag {
    public final FlagSource source;

    public FalseFlagWrapper(FlagSource source) {
        this.source = source;
    }

    @Override
    public final boolean isEnabled(){
        return false;
    }

    @Override
    public final FlagSource getSource(){
        return this.source;
    }
}
