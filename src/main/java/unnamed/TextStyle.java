/*
 * Mutable pair of a text string and a float size, with no behaviour.
 */
package unnamed;

public final class TextStyle {
	public String text;

	public float size;
}
