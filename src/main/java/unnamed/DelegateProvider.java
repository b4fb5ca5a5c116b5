/*
 * Declares one accessor, getSpec, that returns an s50 from any implementer.
 */
package unnamed;

public interface DelegateProvider {
    s50 getSpec();
}
