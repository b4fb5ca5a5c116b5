/*
 * A single-method contract that builds an object from its two arguments.
 */
package unnamed;

public interface ValueFactory {

  Object create(
      qa1 id, float owner);
}
