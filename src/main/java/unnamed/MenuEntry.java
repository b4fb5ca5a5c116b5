/*
 * Plain holder of a drawer row's title and icon resource; MenuAdapter treats an iconRes of -1 as
 * no icon.
 */
package unnamed;

/** One entry of the audio home's drawer menu. */
public class MenuEntry {
    public String title;
    public int iconRes;
}
