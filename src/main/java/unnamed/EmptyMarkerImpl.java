/*
 * Empty final class that implements TypeMarker and adds no members.
 */
package unnamed;

public final class EmptyMarkerImpl implements TypeMarker {
}
