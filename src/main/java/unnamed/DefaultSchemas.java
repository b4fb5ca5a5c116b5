/*
 * Holds one shared static value, built once when the class loads.
 */
package unnamed;

public abstract class DefaultSchemas {

    public static final ok1 defaultSchema = new ok1(
            ie3.STRING, ie3.MESSAGE, b52.n());
}
