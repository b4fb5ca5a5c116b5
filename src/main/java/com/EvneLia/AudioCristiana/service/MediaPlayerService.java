/*
 * Runs one MediaPlayer at a time over a list of ContentItem loaded from PlaybackPreferences. It is
 * driven either through LocalBinder or through intents carrying the ACTION_* strings, which the
 * notification buttons send back to onStartCommand. playIndex is the single entry point for a new
 * track: it saves the index, releases the old player, records the item as recent and starts
 * asynchronous preparation. onPrepared then takes audio focus and starts playback. The prepared
 * flag guards every call that needs a ready player, and releasePlayer clears that flag together
 * with the player.
 */
package com.EvneLia.AudioCristiana.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import biblia.cristiana.audio.R;

import java.util.ArrayList;
import java.util.Random;

import unnamed.ConnectivityChecker;
import unnamed.ContentItem;
import unnamed.ContentRepository;
import unnamed.PlaybackPreferences;

/**
 * Plays the list saved in the player preferences (PlaybackPreferences) from the saved index with the
 * platform MediaPlayer: play, pause, next, previous, repeat (a number of times), shuffle and seeking.
 * It keeps the media notification 101, records recently played items and tells the screens through
 * broadcasts: META_CHANGED (new track, and again once it is prepared, so the player screen restarts its
 * progress), REFRESH (state changed), STOP_PROGRESS (paused, stopped or
 * finished) and trackerror (with timeout / network_error).
 */
public class MediaPlayerService extends Service implements AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * These actions arrive in onStartCommand; the notification buttons send them through
     * serviceIntent.
     */
    public static final String ACTION_PLAY = "com.EvneLia.AudioCristiana.ACTION_PLAY";
    public static final String ACTION_TOGGLE = "com.EvneLia.AudioCristiana.ACTION_TOGGLE";
    public static final String ACTION_NEXT = "com.EvneLia.AudioCristiana.ACTION_NEXT";
    public static final String ACTION_PREVIOUS = "com.EvneLia.AudioCristiana.ACTION_PREVIOUS";
    public static final String ACTION_CLOSE = "com.EvneLia.AudioCristiana.ACTION_CLOSE";
    public static final int NOTIFICATION_ID = 101;
    public static final String CHANNEL_ID = "audio_player";

    /**
     * A binder for clients in the same process; getService hands back this service instance
     * itself.
     */
    public final class LocalBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }

    public final IBinder binder = new LocalBinder();
    public final Random random = new Random();
    public AudioManager audioManager;
    public MediaPlayer mediaPlayer;
    /** A track is prepared and can play, pause and seek. */
    public boolean prepared;
    public boolean repeatOn;
    public boolean shuffleOn;
    /** How many times the current track repeats while repeat is on; 0 repeats it without end. */
    public int repeatCount;
    /**
     * Counts the repeats already played of the current track; playIndex resets it to 0.
     */
    public int repeatsDone;
    public ArrayList<ContentItem> audioList = new ArrayList<>();
    /**
     * -1 means no track has been chosen; playIndex and showNotification both check the range
     * before indexing.
     */
    public int audioIndex = -1;
    /**
     * Selects the source kind: 4 opens the item's audioUrl as a file under the app's audio assets,
     * and any other value passes audioUrl to MediaPlayer as a path or URL.
     */
    public int mode;

    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives no action, so nothing happens.
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_PLAY.equals(action)) {
            playSaved();
        } else if (ACTION_TOGGLE.equals(action)) {
            if (isPlaying()) {
                pause();
            } else {
                play();
            }
        } else if (ACTION_NEXT.equals(action)) {
            playNext();
        } else if (ACTION_PREVIOUS.equals(action)) {
            playPrevious();
        } else if (ACTION_CLOSE.equals(action)) {
            // Close pauses, releases the player, broadcasts STOP_PROGRESS and removes the
            // notification, but leaves the service itself running.
            pauseMedia();
            stopMedia();
            removeNotification();
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    /** Loads the saved list, index and mode and plays that track. */
    public void playSaved() {
        // A null saved list becomes an empty one; playIndex then returns at once, because every
        // index is out of range.
        PlaybackPreferences prefs = new PlaybackPreferences(getApplicationContext());
        ArrayList list = prefs.getSavedAudioList();
        audioList = list != null ? list : new ArrayList<>();
        mode = prefs.getMode();
        playIndex(prefs.getAudioIndex());
    }

    public void playIndex(int index) {
        // An out-of-range index, including -1 or any index into an empty list, leaves the current
        // player untouched.
        if (index < 0 || index >= audioList.size()) {
            return;
        }
        audioIndex = index;
        repeatsDone = 0;
        // The index is saved first, so a later playSaved resumes at this track.
        new PlaybackPreferences(getApplicationContext()).saveAudioIndex(index);
        // Releasing before creating the new player keeps a single MediaPlayer alive and keeps
        // prepared false until onPrepared runs.
        releasePlayer();
        ContentItem item = audioList.get(index);
        new ContentRepository(this, 23).addRecent(item);
        // The first META_CHANGED lets screens show the new item right away, before preparation
        // finishes.
        sendAction("com.EvneLia.AudioCristiana.META_CHANGED");
        String source = item.audioUrl;
        // An http source while offline sends trackerror with network_error true and returns early:
        // mediaPlayer stays null and the notification is not refreshed.
        if (source != null && source.startsWith("http") && !ConnectivityChecker.isConnected(this)) {
            sendError(false, true);
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            if (mode == 4) {
                // The descriptor covers the asset's range inside the package, so its offset and
                // length must be passed. It can be closed once setDataSource returns.
                AssetFileDescriptor fd = getAssets().openFd("audio/" + source);
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
            } else {
                player.setDataSource(source);
            }
            // prepareAsync returns immediately; either onPrepared or onError follows later.
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("MediaPlayerService", "Cannot play " + source, e);
            releasePlayer();
            sendError(false, false);
        }
        // Runs during preparation too; the button shows play, because isPlaying stays false until
        // start.
        showNotification();
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // From here on, play, pause, seek, position and duration act on the player.
        prepared = true;
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        player.start();
        // A second META_CHANGED, so the player screen restarts its progress with the real
        // duration.
        sendAction("com.EvneLia.AudioCristiana.META_CHANGED");
        showNotification();
    }

    /** The end of a track: repeat it, else a random one with shuffle, else the next one. */
    @Override
    public void onCompletion(MediaPlayer player) {
        // A repeatCount of 0 repeats without end. With repeatCount 2 the track plays three times:
        // repeatsDone goes 0 to 1 to 2, and then the list moves on.
        if (repeatOn && (repeatCount == 0 || repeatsDone < repeatCount)) {
            repeatsDone++;
            player.seekTo(0);
            player.start();
            return;
        }
        // Shuffle needs at least two items, because randomOtherIndex always skips the current one.
        if (shuffleOn && audioList.size() > 1) {
            playIndex(randomOtherIndex());
        } else if (audioIndex + 1 < audioList.size()) {
            playIndex(audioIndex + 1);
        } else {
            sendAction("com.EvneLia.AudioCristiana.STOP_PROGRESS");
            showNotification();
        }
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // After release prepared is false, so a later play() reloads the saved list.
        releasePlayer();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        sendError(extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT, extra == MediaPlayer.MEDIA_ERROR_IO);
        return true;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only a permanent loss of focus pauses; transient losses are ignored.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS && isPlaying()) {
            pause();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void play() {
        // With no prepared player (first start, after close or after an error), it reloads the
        // saved list and index and plays that track from the start.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
            sendAction("com.EvneLia.AudioCristiana.REFRESH");
            showNotification();
        } else {
            playSaved();
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
        sendAction("com.EvneLia.AudioCristiana.STOP_PROGRESS");
        showNotification();
    }

    /**
     * Pauses without a broadcast or a notification update, unlike pause().
     */
    public void pauseMedia() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stopMedia() {
        releasePlayer();
        sendAction("com.EvneLia.AudioCristiana.STOP_PROGRESS");
    }

    /** Next track: a random one with shuffle; after the last one the list starts again. */
    public void playNext() {
        if (audioList.isEmpty()) {
            return;
        }
        // Without shuffle it wraps around: with 5 items, index 4 goes to 0, and index -1 also goes
        // to 0.
        playIndex(shuffleOn && audioList.size() > 1 ? randomOtherIndex() : (audioIndex + 1) % audioList.size());
    }

    /** Previous track; before the first one comes the last one. */
    public void playPrevious() {
        if (audioList.isEmpty()) {
            return;
        }
        // From index 0 or -1 it wraps to the last item; with 5 items that is 4.
        playIndex(audioIndex <= 0 ? audioList.size() - 1 : audioIndex - 1);
    }

    public int getCurrentPosition() {
        // Returns 0 while nothing is prepared, so screens can poll it at any time.
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    public void seekTo(int position) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(position);
        }
    }

    public void removeNotification() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        removeNotification();
        super.onDestroy();
    }

    private int randomOtherIndex() {
        // Draws from size - 1 values and shifts draws at or after the current index up by one,
        // giving every other item an equal chance. Example: 5 items with current 2 draws 0..3,
        // mapped to 0, 1, 3 or 4. Callers make sure size is above 1.
        int next = random.nextInt(audioList.size() - 1);
        return next >= audioIndex ? next + 1 : next;
    }

    private void releasePlayer() {
        // Cleared before release, so no guard sees prepared on a released player.
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void sendAction(String action) {
        // setPackage limits delivery to receivers in this app.
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
    }

    private void sendError(boolean timeout, boolean networkError) {
        sendBroadcast(new Intent("com.EvneLia.AudioCristiana.trackerror").setPackage(getPackageName())
                .putExtra("timeout", timeout).putExtra("network_error", networkError));
        sendAction("com.EvneLia.AudioCristiana.STOP_PROGRESS");
    }

    private PendingIntent serviceIntent(String action, int requestCode) {
        // The intent targets this service, so a button tap arrives in onStartCommand with its
        // action; each button uses its own request code.
        Intent intent = new Intent(this, MediaPlayerService.class).setAction(action);
        return PendingIntent.getService(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** The media notification 101: title, book, previous / play-pause / next / close. */
    public void showNotification() {
        if (audioIndex < 0 || audioIndex >= audioList.size()) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating one with an id that already exists keeps
        // the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.cristiana_txt_player_channel), NotificationManager.IMPORTANCE_LOW));
        }
        ContentItem item = audioList.get(audioIndex);
        boolean playing = isPlaying();
        // Tapping the notification opens the main activity by class name; SINGLE_TOP reuses it if
        // it is already on top.
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent().setClassName(this, "com.privovan.MainActivity")
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_play)
                .setContentTitle(item.title)
                .setContentText(item.categoryName)
                .setContentIntent(open)
                .setOngoing(playing)
                .setOnlyAlertOnce(true)
                .addAction(R.drawable.ic_media_previous, getString(R.string.cristiana_txt_previous), serviceIntent(ACTION_PREVIOUS, 1))
                .addAction(playing ? R.drawable.ic_pause : R.drawable.ic_play,
                        getString(playing ? R.string.cristiana_txt_pause : R.string.cristiana_txt_play), serviceIntent(ACTION_TOGGLE, 2))
                .addAction(R.drawable.ic_media_next, getString(R.string.cristiana_txt_next), serviceIntent(ACTION_NEXT, 3))
                .addAction(R.drawable.round_close, getString(R.string.cristiana_txt_close), serviceIntent(ACTION_CLOSE, 4));
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
