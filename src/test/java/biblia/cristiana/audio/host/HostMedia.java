/*
 * Hooks three Robolectric media callbacks in install. A file descriptor source becomes an
 * "fd:<path>@<offset>" string, each new MediaPlayer is recorded weakly, and the media info
 * provider opens the source string and works out its duration. read opens the source according to
 * its scheme and returns its first 8 MiB or so together with its full length. durationMs then
 * picks a parser from the file's leading bytes and falls back to a bitrate estimate. A source that
 * cannot be opened throws out of the provider. players and describe let the host inspect the live
 * players.
 */
package biblia.cristiana.audio.host;

import android.app.Application;
import android.media.MediaPlayer;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The media framework's part under Robolectric: a MediaPlayer data source plays when it can be read (a URL
 * that the content stand-in serves, an existing local file, a content or resource URI), with the duration of
 * the file (MP3 frames, WAV header, MP4 movie header; else its size at 128 kbit/s). Anything else fails at
 * setDataSource with an IOException, as a source that cannot be opened.
 */
final class HostMedia {

    /** How long (virtual ms) preparing a stream takes; a local file prepares at once. */
    static final int STREAM_PREPARE_MS = 150;
    /**
     * 8 MiB is the most kept from any source. An MP3 longer than that has its duration scaled up
     * from this prefix.
     */
    private static final int MAX_READ = 8 << 20;

    /**
     * Weak references, so this list never keeps a player alive; players() skips entries that were
     * collected. Both places that touch the list hold its own lock.
     */
    private final List<WeakReference<MediaPlayer>> players = new ArrayList<>();

    void install() {
        DataSource.setFileDescriptorTransform(HostMedia::describeFd);
        ShadowMediaPlayer.setMediaInfoProvider(this::mediaInfo);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            synchronized (players) {
                players.add(new WeakReference<>(player));
            }
        });
    }

    /** The players that the app made and has not released. */
    List<MediaPlayer> players() {
        List<MediaPlayer> live = new ArrayList<>();
        synchronized (players) {
            for (WeakReference<MediaPlayer> ref : players) {
                MediaPlayer player = ref.get();
                // A cleared reference, or a player in END, the state release() leaves it in, is
                // left out.
                if (player != null && state(player) != ShadowMediaPlayer.State.END) {
                    live.add(player);
                }
            }
        }
        return live;
    }

    static ShadowMediaPlayer.State state(MediaPlayer player) {
        ShadowMediaPlayer shadow = Shadow.extract(player);
        return shadow.getState();
    }

    static String describe(MediaPlayer player) {
        ShadowMediaPlayer shadow = Shadow.extract(player);
        DataSource source = shadow.getDataSource();
        // Gives the source and the state, and adds position/duration once media info exists, for
        // example "a.mp3 STARTED 1200/60000 ms".
        String text = (source == null ? "(no source)" : sourceOf(source)) + " " + shadow.getState();
        if (shadow.getMediaInfo() != null && source != null) {
            text += " " + shadow.getCurrentPositionRaw() + "/" + shadow.getMediaInfo().duration + " ms";
        }
        return text;
    }

    private MediaInfo mediaInfo(DataSource dataSource) {
        String source = sourceOf(dataSource);
        try {
            // Only http and https sources count as streams and get the 150 ms prepare delay; every
            // other source prepares with no delay.
            boolean stream = source.startsWith("http://") || source.startsWith("https://");
            long[] size = new long[1];
            byte[] bytes = read(source, size);
            return new MediaInfo(durationMs(bytes, size[0]), stream ? STREAM_PREPARE_MS : 0);
        } catch (IOException e) {
            // The provider callback declares no checked exception, so sneaky throws the
            // IOException itself, unwrapped, rather than inside a RuntimeException.
            throw HostMedia.<RuntimeException>sneaky(e);
        }
    }

    /** Reads the source (at most 8 MiB of it); {@code size[0]} gets its whole length. */
    private static byte[] read(String source, long[] size) throws IOException {
        if (source.startsWith("http://") || source.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            try {
                int code = connection.getResponseCode();
                // Any status outside 200–299 fails. For example, a 404 gives "Prepare failed: HTTP
                // 404 for …".
                if (code / 100 != 2) {
                    throw new IOException("Prepare failed: HTTP " + code + " for " + source);
                }
                // The content length is −1 when the server sends none. In that case the length is
                // taken from the bytes read, which are capped near 8 MiB.
                size[0] = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream()) {
                    byte[] bytes = readUpTo(in);
                    if (size[0] < 0) {
                        size[0] = bytes.length;
                    }
                    return bytes;
                }
            } finally {
                connection.disconnect();
            }
        }
        if (source.startsWith("fd:")) {
            // lastIndexOf is used so that a path containing '@' still splits at the offset that
            // describeFd appended last.
            int at = source.lastIndexOf('@');
            File file = new File(source.substring(3, at));
            long offset = Long.parseLong(source.substring(at + 1));
            try (FileInputStream in = new FileInputStream(file)) {
                // skipNBytes throws EOFException when the file is shorter than the offset. The
                // reported length counts only the bytes after the offset.
                in.skipNBytes(offset);
                size[0] = file.length() - offset;
                return readUpTo(in);
            }
        }
        if (source.startsWith("/") || source.startsWith("file:")) {
            File file = source.startsWith("/") ? new File(source) : new File(Uri.parse(source).getPath());
            // A missing path or a directory fails with a message in the platform's ENOENT form.
            if (!file.isFile()) {
                throw new java.io.FileNotFoundException(source + ": open failed: ENOENT (No such file or directory)");
            }
            size[0] = file.length();
            try (InputStream in = new FileInputStream(file)) {
                return readUpTo(in);
            }
        }
        if (source.startsWith("content:") || source.startsWith("android.resource:")) {
            Application app = RuntimeEnvironment.getApplication();
            // These sources report no length, so size is what was read. Past the cap, the fallback
            // estimate sees only the prefix.
            try (InputStream in = app.getContentResolver().openInputStream(Uri.parse(source))) {
                if (in == null) {
                    throw new IOException("cannot open " + source);
                }
                byte[] bytes = readUpTo(in);
                size[0] = bytes.length;
                return bytes;
            }
        }
        // Any other scheme, or a relative path, cannot be opened.
        throw new IOException("setDataSource failed: cannot open " + source);
    }

    private static byte[] readUpTo(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        int n;
        // Stops once at least MAX_READ bytes are held or the stream ends. The last read can push
        // the total up to 16383 bytes past the cap.
        while (out.size() < MAX_READ && (n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The duration of the file whose first bytes are given (whole length {@code size}). */
    static int durationMs(byte[] b, long size) {
        long ms = -1;
        // The container is chosen by its leading bytes: RIFF…WAVE means WAV, ftyp/moov/mdat at
        // offset 4 means MP4, and anything else is tried as MP3.
        if (b.length >= 12 && ascii(b, 0, "RIFF") && ascii(b, 8, "WAVE")) {
            ms = wavMs(b);
        } else if (b.length >= 8 && (ascii(b, 4, "ftyp") || ascii(b, 4, "moov") || ascii(b, 4, "mdat"))) {
            ms = mp4Ms(b);
        } else {
            ms = mp3Ms(b);
            if (ms > 0 && size > b.length) {
                // A prefix is scaled to the whole file. For example, 8 MiB read that time to 500
                // s, in a 16 MiB file, gives 1000 s.
                ms = ms * size / b.length;
            }
        }
        if (ms <= 0) {
            // 128 kbit/s is 16 bytes per ms, so 1,600,000 bytes give 100,000 ms. Unparsable
            // sources and failed parsers land here.
            ms = size * 8 / 128;   // 128 kbit/s
        }
        // Clamped to between 1 ms and Integer.MAX_VALUE, so an empty source still reports 1 ms.
        return (int) Math.max(1, Math.min(Integer.MAX_VALUE, ms));
    }

    private static long wavMs(byte[] b) {
        long byteRate = 0;
        // Chunks start after the 12-byte RIFF/WAVE header. Each chunk has a four-character id
        // followed by a little-endian length.
        int pos = 12;
        while (pos + 8 <= b.length) {
            long chunk = le32(b, pos + 4);
            if (ascii(b, pos, "fmt ") && pos + 16 <= b.length) {
                // The byte rate sits 8 bytes into the fmt chunk's data. A data chunk met before
                // any fmt chunk is skipped, and the walk can end with −1.
                byteRate = le32(b, pos + 16);
            } else if (ascii(b, pos, "data") && byteRate > 0) {
                // For example, 44.1 kHz 16-bit stereo is 176,400 bytes/s, so a 1,764,000-byte data
                // chunk gives 10,000 ms.
                return chunk * 1000 / byteRate;
            }
            // Chunks are padded to even length, so an odd length skips one byte more.
            pos += 8 + (int) chunk + (int) (chunk & 1);
        }
        return -1;
    }

    private static long mp4Ms(byte[] b) {
        return mp4Box(b, 0, b.length);
    }

    private static long mp4Box(byte[] b, int from, int to) {
        int pos = from;
        while (pos + 8 <= to) {
            long size = be32(b, pos);
            int header = 8;
            // Size 1 means a 64-bit size follows the type, making a 16-byte header. Size 0 means
            // the box runs to the end of the enclosing range.
            if (size == 1 && pos + 16 <= to) {
                size = (be32(b, pos + 8) << 32) | be32(b, pos + 12);
                header = 16;
            } else if (size == 0) {
                size = to - pos;
            }
            // A size smaller than its header would never move pos forward, so the walk gives up
            // with −1.
            if (size < header) {
                return -1;
            }
            int end = (int) Math.min(to, pos + size);
            // The walk descends only into moov. The first moov decides the result, whether or not
            // it holds an mvhd.
            if (ascii(b, pos + 4, "moov")) {
                return mp4Box(b, pos + header, end);
            }
            if (ascii(b, pos + 4, "mvhd") && pos + header + 32 <= end) {
                int p = pos + header;
                // Version 1 has 64-bit creation and modification times, so its timescale sits at
                // offset 20 and its 64-bit duration at 24. Version 0 has them at 12 and 16.
                boolean v1 = b[p] == 1;
                long timescale = be32(b, p + (v1 ? 20 : 12));
                long duration = v1 ? (be32(b, p + 24) << 32) | be32(b, p + 28) : be32(b, p + 16);
                // For example, a timescale of 44,100 with a duration of 441,000 gives 10,000 ms. A
                // zero timescale gives −1.
                return timescale > 0 ? duration * 1000 / timescale : -1;
            }
            pos += (int) size;
        }
        return -1;
    }

    private static final int[] BITRATE_V1_L3 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATE_V2_L3 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[][] SAMPLE_RATES = {{11025, 12000, 8000}, null, {22050, 24000, 16000}, {44100, 48000, 32000}};

    /** Walks the MPEG audio (layer III) frames: their count gives the duration, CBR or VBR. */
    private static long mp3Ms(byte[] b) {
        int pos = 0;
        if (b.length >= 10 && ascii(b, 0, "ID3")) {
            // An ID3v2 tag is skipped. Its size is a syncsafe integer (seven bits from each of
            // bytes 6–9) counted after the 10-byte header, and flag 0x10 adds 10 bytes for a
            // footer.
            pos = 10 + ((b[6] & 0x7f) << 21 | (b[7] & 0x7f) << 14 | (b[8] & 0x7f) << 7 | (b[9] & 0x7f));
            if ((b[5] & 0x10) != 0) {
                pos += 10;
            }
        }
        double seconds = 0;
        int frames = 0;
        while (pos + 4 <= b.length) {
            int b1 = b[pos + 1] & 0xff;
            int b2 = b[pos + 2] & 0xff;
            int version = (b1 >> 3) & 3;
            int layer = (b1 >> 1) & 3;
            int bitrateIndex = b2 >> 4;
            int rateIndex = (b2 >> 2) & 3;
            // A frame needs the 11 sync bits, a version that is not reserved, Layer III, a bitrate
            // index other than free (0) or bad (15), and a sample rate index that is not reserved.
            if ((b[pos] & 0xff) != 0xff || (b1 & 0xe0) != 0xe0 || version == 1 || layer != 1
                    || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                // Before the first frame, the scan moves on one byte at a time. After it, any bad
                // header ends the walk, so trailing tags are not counted.
                if (frames > 0) {
                    break;
                }
                pos++;   // look for the first frame
                continue;
            }
            // Version 3 is MPEG-1, 2 is MPEG-2 and 0 is MPEG-2.5. The null row for version 1 is
            // never read, because that version is rejected above.
            int sampleRate = SAMPLE_RATES[version][rateIndex];
            int bitrate = (version == 3 ? BITRATE_V1_L3 : BITRATE_V2_L3)[bitrateIndex] * 1000;
            int samples = version == 3 ? 1152 : 576;
            // For example, MPEG-1 at 128 kbit/s and 44,100 Hz gives 144 × 128000 / 44100 = 417
            // bytes, plus one when the padding bit is set.
            int length = samples / 8 * bitrate / sampleRate + ((b2 >> 1) & 1);
            // Every frame adds its own samples/rate (1152 / 44100 ≈ 26.1 ms), so frames at
            // different bitrates are timed alike.
            seconds += (double) samples / sampleRate;
            frames++;
            pos += length;
        }
        // −1 when no frame is found, which sends durationMs to its bitrate estimate.
        return frames > 0 ? Math.round(seconds * 1000) : -1;
    }

    private static boolean ascii(byte[] b, int at, String text) {
        // A match that would run past the end is simply false, so callers can probe offsets
        // without checking the length first.
        if (at + text.length() > b.length) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Bytes are signed, so a byte of 0x80 or above never equals an ASCII character.
            if (b[at + i] != text.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private static long le32(byte[] b, int at) {
        // Masking each byte with 0xffL reads the four bytes as an unsigned little-endian value in
        // a long.
        return (b[at] & 0xffL) | (b[at + 1] & 0xffL) << 8 | (b[at + 2] & 0xffL) << 16 | (b[at + 3] & 0xffL) << 24;
    }

    private static long be32(byte[] b, int at) {
        // Masking each byte with 0xffL reads the four bytes as an unsigned big-endian value in a
        // long.
        return (b[at] & 0xffL) << 24 | (b[at + 1] & 0xffL) << 16 | (b[at + 2] & 0xffL) << 8 | (b[at + 3] & 0xffL);
    }

    /** The string that a DataSource stands for (a path, a URI, or "fd:<path>@<offset>"). */
    static String sourceOf(DataSource dataSource) {
        try {
            // Reads DataSource's private field by reflection; if that fails, the object's own
            // string form is used instead.
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            return String.valueOf(field.get(dataSource));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(dataSource);
        }
    }

    /** A FileDescriptor data source as "fd:<path>@<offset>", the path read from /proc/self/fd. */
    private static String describeFd(FileDescriptor fd, long offset) {
        try {
            Field field = FileDescriptor.class.getDeclaredField("fd");
            field.setAccessible(true);
            int number = field.getInt(fd);
            // On Linux, /proc/self/fd/<n> is a link to the open file, so the path can be reopened
            // by read. Any failure gives the descriptor's own string form instead.
            return "fd:" + Files.readSymbolicLink(Paths.get("/proc/self/fd/" + number)) + "@" + offset;
        } catch (Exception e) {
            return "fd:" + fd + "@" + offset;
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneaky(Throwable e) throws E {
        // The cast to the inferred type E lets javac accept the throw without a checked
        // declaration. At run time the original exception goes out as it is.
        throw (E) e;
    }
}
