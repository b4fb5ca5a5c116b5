/*
 * Holds one shared ThreadLocalPool, created once when the class loads.
 */
package unnamed;

public final class ConstantHolder implements Holder {
    public static final ThreadLocalPool defaultValue;

    static {
        defaultValue = new ThreadLocalPool(6);
    }
}
