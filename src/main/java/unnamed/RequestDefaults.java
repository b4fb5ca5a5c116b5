/*
 * Holds a single shared le2 instance created with the arguments 18 and false.
 */
package unnamed;

public abstract class RequestDefaults {
	public static final le2 DEFAULT_CONFIG = new le2(18, false);
}
