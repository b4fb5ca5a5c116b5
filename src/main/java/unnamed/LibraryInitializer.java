/*
 * Loading this class installs a HookAction built with 4 through GlobalHooks.
 */
package unnamed;

public final class LibraryInitializer {
    static {
        GlobalHooks.install(new HookAction(4));
    }
}
