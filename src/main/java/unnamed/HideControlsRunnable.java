/*
 * Kind 0 runs once; any other kind reposts itself after each tick, so it repeats as long as it
 * stays queued on the activity's handler.
 */
package unnamed;

import com.privovan.VideoActivity;

/**
 * VideoActivity's timed jobs. 0: hides the controls; 1: moves the seek bar with the video, every
 * 500 ms.
 */
public final class HideControlsRunnable implements Runnable {
    public final VideoActivity activity;
    public final int kind;

    public HideControlsRunnable(VideoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        VideoActivity videoActivity = this.activity;
        switch (this.kind) {
            case 0:
                videoActivity.hideControls();
                return;
            default:
                // Progress is set to the player's position in milliseconds, so the bar's max has
                // to be the duration in milliseconds for the thumb to line up.
                videoActivity.seekBar.setProgress(videoActivity.mediaPlayer.getCurrentPosition());
                videoActivity.handler.postDelayed(this, 500L);
                return;
        }
    }
}
