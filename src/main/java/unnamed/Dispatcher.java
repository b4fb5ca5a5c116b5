/*
 * Single-method contract taking a path, a Mapper and a SuspendFrame, returning an untyped result.
 */
package unnamed;

public interface Dispatcher {
    Object dispatch(String path, Mapper action, SuspendFrame frame);
}
