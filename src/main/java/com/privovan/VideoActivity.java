/*
 * Plays a video streamed from the URL passed in the launching intent onto a SurfaceView, with a
 * seek bar, a play/pause button and a controls layout that can fade out. onCreate wires the views
 * and registers the activity as the surface callback. The MediaPlayer is created in surfaceCreated
 * and released in surfaceDestroyed, so the player lives exactly as long as the surface does, not
 * as long as the activity. The shared handler posts progressUpdater once the player is prepared
 * and drops it when the surface goes away.
 */
package com.privovan;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import biblia.cristiana.audio.R;

import unnamed.ControlsFadeListener;
import unnamed.HideControlsRunnable;
import unnamed.HostActivity;
import unnamed.SeekBarChangeHandler;
import unnamed.VideoControlClickListener;

public class VideoActivity extends HostActivity implements SurfaceHolder.Callback {

    public SurfaceView videoView;
    public SeekBar seekBar;
    public ImageView playPauseButton;
    public MediaPlayer mediaPlayer;
    public Handler handler;
    public String videoUrl;
    public RelativeLayout controlsLayout;
    public boolean controlsVisible = true;
    public boolean isPlaying = false;
    /**
     * Posted in the prepared listener and removed in surfaceDestroyed; both calls must use this
     * same instance for removeCallbacks to find it.
     */
    public final HideControlsRunnable progressUpdater = new HideControlsRunnable(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crisbib_reproductor_de_video);

        videoView = findViewById(R.id.surfaceView);
        // surfaceCreated runs only after the surface exists, which is after onCreate returns, so
        // the fields set below are ready by then.
        videoView.getHolder().addCallback(this);

        seekBar = findViewById(R.id.seekBar);
        playPauseButton = findViewById(R.id.playPauseButton);
        controlsLayout = findViewById(R.id.controlsLayout);
        handler = new Handler();
        // The stream location is read from the "audioUrl" extra.
        videoUrl = getIntent().getStringExtra("audioUrl");

        playPauseButton.setOnClickListener(new VideoControlClickListener(this, 0));

        seekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(3, this));

        videoView.setOnClickListener(new VideoControlClickListener(this, 1));
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // A fresh player is built each time the surface is created, so returning to the screen
        // restarts playback from the beginning.
        mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.setSurface(holder.getSurface());
            // prepareAsync() keeps a slow stream off the main thread; start() runs only once the
            // source is ready, and a failure while preparing shows the same toast.
            mediaPlayer.setOnPreparedListener(player -> {
                player.start();
                // getDuration is in milliseconds, so a 90-second video gives the seek bar a
                // maximum of 90000.
                seekBar.setMax(player.getDuration());
                handler.post(progressUpdater);
            });
            mediaPlayer.setOnErrorListener((player, what, extra) -> {
                Toast.makeText(this, "Error al reproducir el video.", Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled, so MediaPlayer does not go on to
                // report completion.
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) { e.printStackTrace();
            Toast.makeText(this, "Error al reproducir el video.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Removed before release so that no pending post runs against a released player.
        handler.removeCallbacks(progressUpdater);
        if (mediaPlayer != null) mediaPlayer.release();
    }

    public final void hideControls() {
        controlsVisible = false;
        AlphaAnimation anim = new AlphaAnimation(1f, 0f);
        anim.setDuration(300);
        controlsLayout.startAnimation(anim);
        // Without fillAfter the layout returns to full alpha when the 300 ms fade ends, so what
        // the controls look like afterwards depends on this listener.
        anim.setAnimationListener(new ControlsFadeListener(this, 2));
    }

}
