/*
 * Holds one shared ConstructorConstructor, created once when the class loads.
 */
package unnamed;

public abstract class EmptyValues {
    public static final ConstructorConstructor emptyValue = ConstructorConstructor.of("", "", "");
}
