/*
 * Handles two controls of VideoActivity. Action 0 toggles playback and swaps the button icon. Any
 * other action toggles the overlay controls, which fade in when shown and get a runnable scheduled
 * to hide them.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;

import biblia.cristiana.audio.R;

import com.privovan.VideoActivity;

public final class VideoControlClickListener implements View.OnClickListener {
    public final int action;
    public final VideoActivity activity;

    public VideoControlClickListener(VideoActivity videoActivity, int i) {
        this.action = i;
        this.activity = videoActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.action != 0) {
            VideoActivity videoActivity = this.activity;
            // Hiding goes through hideControls. Showing sets the flag first, makes the layout
            // visible and fades it in over 300 ms.
            if (videoActivity.controlsVisible) {
                videoActivity.hideControls();
            } else {
                videoActivity.controlsVisible = true;
                videoActivity.controlsLayout.setVisibility(View.VISIBLE);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(300L);
                videoActivity.controlsLayout.startAnimation(alphaAnimation);
                // Queues HideControlsRunnable on the activity's handler to run 3000 ms after the
                // controls appear.
                videoActivity.handler.postDelayed(new HideControlsRunnable(videoActivity, 0), 3000L);
            }
            return;
        }
        VideoActivity videoActivity2 = this.activity;
        // The icon shows the next action: a play icon after pausing and a pause icon after
        // starting.
        if (videoActivity2.mediaPlayer.isPlaying()) {
            videoActivity2.mediaPlayer.pause();
            videoActivity2.playPauseButton.setImageResource(R.drawable.ic_transport_play);
        } else {
            videoActivity2.mediaPlayer.start();
            videoActivity2.playPauseButton.setImageResource(R.drawable.ic_pause);
        }
    }
}
