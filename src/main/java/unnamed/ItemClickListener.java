/*
 * Starts playback when a song row is tapped. onClick first writes the adapter's list, the tapped
 * position, mode and source to PlaybackPreferences. It then either calls playSaved on the running
 * player service or starts MediaPlayerService with ACTION_PLAY. Finally it opens
 * StreamingPlayerFragment with the same data in its arguments. The preferences are written before
 * the service is touched, so either path finds the new list already saved.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.EvneLia.AudioCristiana.service.MediaPlayerService;

/**
 * kind 1: a tap on a song row plays the list from that row: the list, index, mode and source are
 * saved for the player service, the service plays them and the full player opens.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int position;
    public final int kind;
    public final SongAdapter adapter;

    public ItemClickListener(int position, int kind, SongAdapter adapter) {
        this.position = position;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        PlaybackPreferences prefs = new PlaybackPreferences(adapter.activity.getApplicationContext());
        prefs.saveAudioList(adapter.contentItems);
        prefs.saveAudioIndex(position);
        prefs.saveMode(adapter.mode);
        prefs.savePlayingFrom(adapter.source);
        // A null AppActivity.playerService leads to starting the service by intent instead of
        // calling it directly.
        if (AppActivity.playerService != null) {
            AppActivity.playerService.playSaved();
        } else {
            adapter.activity.startService(new Intent(adapter.activity, MediaPlayerService.class)
                    .setAction(MediaPlayerService.ACTION_PLAY));
        }
        StreamingPlayerFragment fragment = new StreamingPlayerFragment();
        // The bundle carries the same list and position that were just saved, so the fragment and
        // the service start on the same row.
        Bundle bundle = new Bundle();
        bundle.putString("isFrom", adapter.source);
        bundle.putInt("mode", adapter.mode);
        bundle.putSerializable("data", adapter.contentItems);
        bundle.putInt("position", position);
        bundle.putSerializable("CAT_ID", adapter.selection);
        fragment.setArguments(bundle);
        adapter.activity.showFragment(fragment);
    }
}
