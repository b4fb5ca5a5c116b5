package unnamed;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

import java.util.concurrent.Executor;

/**
 * ProfileInstaller: writes the app's baseline profile (BackgroundInitTask case 4).
 */
public final class StartupRunner {
    public static final ProfileInstaller.DiagnosticsCallback defaultOptions = new ProfileInstaller.DiagnosticsCallback() {
        @Override
        public void onDiagnosticReceived(int code, Object data) {
        }

        @Override
        public void onResultReceived(int code, Object data) {
        }
    };

    public static void start(Context context, Executor executor, ProfileInstaller.DiagnosticsCallback diagnostics,
                             boolean forceWrite) {
        ProfileInstaller.writeProfile(context, executor, diagnostics);
    }
}
