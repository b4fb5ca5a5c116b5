/*
 * Plays a single audio stream whose URL arrives in the audioUrl intent extra. onCreate builds the
 * MediaPlayer and, when a network is connected, starts AudioPrepareTask on a new thread; otherwise
 * it shows an error at once. The prepared, isPlaying and hasError flags are shared between that
 * task, the player listeners set in attachListeners and the PlayerRunnable tasks. progressUpdater
 * is re-posted every 100 ms only while playing without error. releasePlayer and onDestroy clear
 * the player, and onDestroy also clears every pending task on both handlers.
 */
package com.privovan;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import biblia.cristiana.audio.R;

import unnamed.HostActivity;
import unnamed.AudioPrepareTask;
import unnamed.PlayPauseClickListener;
import unnamed.PlayerPreparedListener;
import unnamed.PlayerErrorListener;
import unnamed.AudioCompletionListener;
import unnamed.PlayerInfoListener;
import unnamed.PlayerRunnable;
import unnamed.SeekBarListener;
import unnamed.InsetsPaddingListener;
import unnamed.LoadTask;

public class ReproductorDeAudio extends HostActivity {
    public Toolbar toolbar;
    public String audioUrl;
    public MediaPlayer mediaPlayer;
    public SeekBar seekBar;
    public ImageView playPauseButton;
    public PlayerRunnable prepareTimeout;
    public LinearLayout errorLayout;
    public LinearLayout playerLayout;
    public boolean prepared = false;
    public final Handler progressHandler = new Handler();
    public final Handler timeoutHandler = new Handler();
    public boolean hasError = false;
    public boolean isPlaying = false;
    public final PlayerRunnable bufferingTask = new PlayerRunnable(this, 1);
    public final PlayerRunnable progressUpdater = new PlayerRunnable(this, 2);

    @Override
    public final boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    /**
     * Can be called more than once: the field is nulled after release, and the flags are reset
     * even when no player exists. stop can throw in some player states, so the sequence is guarded,
     * the player is released either way and the field is cleared regardless.
     */
    public final void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mediaPlayer.release();
            }
            mediaPlayer = null;
        }
        isPlaying = false;
        prepared = false;
    }

    public final void attachListeners() {
        // mediaPlayer must still be non-null here, so this has to run before releasePlayer or
        // showError clears the field; seekBar and playPauseButton are set in onCreate.
        mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
        mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
        mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
        mediaPlayer.setOnInfoListener(new PlayerInfoListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(2, this));
        playPauseButton.setOnClickListener(new PlayPauseClickListener(0, this));
    }

    public final void showError(String message) {
        // hasError is set first so scheduleProgressUpdate stops re-posting. runOnUiThread runs the
        // UI task at once on the UI thread and posts it from any other thread. The player is then
        // released on whichever thread called.
        hasError = true;
        runOnUiThread(new LoadTask(this, 14, message));
        releasePlayer();
    }

    public final void scheduleProgressUpdate() {
        if (!hasError && isPlaying) {
            // Removing before posting keeps at most one update pending; at 100 ms that is about
            // ten updates a second.
            progressHandler.removeCallbacks(progressUpdater);
            progressHandler.postDelayed(progressUpdater, 100L);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.crisbib_reproductode_de_audio);
        View root = findViewById(R.id.ArteBibliaEdgeToEdge);
        InsetsPaddingListener listener = new InsetsPaddingListener(23);
        ViewCompat.setOnApplyWindowInsetsListener(root, listener);

        errorLayout = findViewById(R.id.errorLayout);
        playerLayout = findViewById(R.id.audioPlayer);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        audioUrl = getIntent().getStringExtra("audioUrl");
        mediaPlayer = new MediaPlayer();
        seekBar = findViewById(R.id.seek_bar);
        playPauseButton = findViewById(R.id.btn_play_pause);
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        prepareTimeout = new PlayerRunnable(this, 0);
        boolean hasInternet = false;
        // Any failure while reading connectivity counts as offline, so the error is shown instead
        // of preparing.
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            hasInternet = ni != null && ni.isConnected();
        } catch (Exception e) {
            hasInternet = false;
        }
        if (hasInternet) {
            new Thread(new AudioPrepareTask(this, 0)).start();
        } else {
            showError("No hay conexi\u00f3n a internet");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (timeoutHandler != null) {
            // Passing null drops every pending runnable and message, so no timeout or progress
            // task runs after the player is released below.
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
        releasePlayer();
    }
}
