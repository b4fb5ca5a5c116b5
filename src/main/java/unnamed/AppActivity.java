/*
 * Holds the state the audio screens share. There are instance flags set by each activity, and
 * there are static, process-wide lists, service references, bound flags and the playback receiver
 * that the services and their receivers also read and write.
 */
package unnamed;

import android.content.BroadcastReceiver;


import com.EvneLia.AudioCristiana.service.DownloadService;
import com.EvneLia.AudioCristiana.service.MediaPlayerService;

import java.util.ArrayList;

/**
 * Base of the audio screens (home, splash screens, verse of the day).
 */
public class AppActivity extends HostActivity {
    public boolean initialized;
    public int startMode;
    /** Written by the splash screens: the audio catalogue they loaded and whether the device was online. */
    public Object contentLoader;
    public boolean networkStatus;

    // Audio state shared by the audio screens, the services and their receivers (process-wide).
    public static final ArrayList resultListeners = new ArrayList();
    public static final ArrayList reloadListeners = new ArrayList();
    public static boolean playerBound;
    public static boolean downloadBound;
    public static MediaPlayerService playerService;
    public static DownloadService downloadService;
    public static BroadcastReceiver playbackReceiver;
    /**
     * These static lists outlive any single activity; they start empty and are filled or replaced
     * by other code.
     */
    public static ArrayList onlineItems = new ArrayList();
    public static ArrayList listItems = new ArrayList();
    public static ArrayList cachedItems = new ArrayList();
    public static ArrayList mostPlayedItems = new ArrayList();
    public static ArrayList mostDownloadedItems = new ArrayList();
    public static ArrayList assetItems = new ArrayList();
    public static String title;
    public static boolean fromMiniPlayer;
    public static boolean presetRepeatCount;

    public static boolean isPlaying() {
        // Returns false whenever no player service is set, so callers need no null check first.
        return playerService != null && playerService.isPlaying();
    }
}
