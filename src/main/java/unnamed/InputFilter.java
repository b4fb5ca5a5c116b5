/*
 * Base filter whose defaults report it as disabled and able to handle no codepoints.
 */
package unnamed;

public abstract class InputFilter {
    public boolean canHandle(int[] oldCodepoints) {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }
}
