/*
 * Splash screen that shows the layout, records the files directory and current connectivity, then
 * hands download recovery to DownloadRecovery. The handoff passes a DownloadRecoveryTask that
 * holds this activity and the container, progress bar and status text from the layout.
 */
package com.EvneLia.AudioCristiana;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import biblia.cristiana.audio.R;

import unnamed.AppActivity;
import unnamed.AppPaths;
import unnamed.ConnectivityChecker;
import unnamed.DownloadRecovery;
import unnamed.DownloadRecoveryTask;

public class NowSplashAudio extends AppActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crisbib_activity_splash);
        // Set through the application context, so it holds the same directory MyApplication
        // stored.
        AppPaths.filesDir = getApplicationContext().getFilesDir().getPath();
        Log.e("DIRECTORY_PATH", AppPaths.filesDir);
        // networkStatus is inherited from AppActivity and is read only once, when the activity is
        // created.
        networkStatus = ConnectivityChecker.isConnected(this);

        // UI elements for download recovery
        LinearLayout containerLayout = findViewById(R.id.download_recovery_container);
        TextView statusText = findViewById(R.id.download_recovery_status);
        ProgressBar progressBar = findViewById(R.id.download_recovery_progress);

        // Delegate download recovery logic to DownloadRecovery
        DownloadRecovery.start(this, new DownloadRecoveryTask(this, containerLayout, progressBar, statusText, this));
    }
}
