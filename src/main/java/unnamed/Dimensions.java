/*
 * Mutable holder for an int width, an int height and a float scale.
 */
package unnamed;

public final class Dimensions {
    public int width;
    public int height;
    public float scale;
}
