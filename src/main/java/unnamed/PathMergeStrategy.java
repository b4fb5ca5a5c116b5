/*
 * Enum with one constant, MergePathsApi19, and no fields or methods.
 */
package unnamed;

public enum PathMergeStrategy {
    MergePathsApi19,
}
