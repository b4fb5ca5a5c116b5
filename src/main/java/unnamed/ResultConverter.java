/*
 * Contract that turns a ResultSource into a result of any type.
 */
package unnamed;

public interface ResultConverter {
    Object convert(ResultSource continuation);
}
