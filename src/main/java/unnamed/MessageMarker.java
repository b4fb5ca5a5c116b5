/*
 * Interface extending MarkerBase without adding any members.
 */
package unnamed;

public interface MessageMarker extends MarkerBase {
}
