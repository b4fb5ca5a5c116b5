/*
 * Supplies one shared, stateless callback instance, so profile installation can run without
 * anything reacting to its diagnostic codes or results.
 */
package unnamed;

import androidx.profileinstaller.ProfileInstaller;

/**
 * The diagnostics callback, which ignores every report, that BackgroundInitTask case 4 writes the
 * baseline profile with.
 */
public final class ProfileDiagnostics {
    /**
     * Both methods are empty, so every code and payload is dropped.
     */
    public static final ProfileInstaller.DiagnosticsCallback IGNORE = new ProfileInstaller.DiagnosticsCallback() {
        @Override
        public void onDiagnosticReceived(int code, Object data) {
        }

        @Override
        public void onResultReceived(int code, Object data) {
        }
    };
}
