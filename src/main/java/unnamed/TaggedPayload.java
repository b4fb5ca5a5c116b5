/*
 * Carries an int tag and an object of any type as one event, both fixed once constructed.
 */
package unnamed;

/** An event with a tag and a value; the recovery sends tag 8 with the exception that stopped it. */
public final class TaggedPayload {
    public final int tag;
    public final Object payload;

    public TaggedPayload(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }
}
