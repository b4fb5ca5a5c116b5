/*
 * File helpers for the devotional detail. getMimeType normalizes an episode's audioType, and
 * getExtension maps the result to a file extension. copyToShareFile fills a file in the share
 * folder from a cached copy or by download. Both sources go through copy, which writes a .part
 * file first and then renames it.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Audio file helpers of the devotional detail: the MIME type of an episode, downloading its audio
 * and the copy handed to other apps when sharing.
 */
public final class DevotionalUtils {
    private DevotionalUtils() {
    }

    /** "mp3" or "audio/mpeg" give audio/mpeg, m4a/aac/mp4 give audio/mp4, ogg audio/ogg, else audio/*. */
    public static String getMimeType(Devotional episode) {
        String type = episode.audioType == null ? "" : episode.audioType.trim().toLowerCase(Locale.ROOT);
        // Any value containing a slash is treated as a MIME type already and returned lower-cased,
        // so "Audio/MPEG" becomes "audio/mpeg".
        if (type.contains("/")) {
            return type;
        }
        switch (type) {
            case "mp3":
            case "mpeg":
                return "audio/mpeg";
            case "m4a":
            case "aac":
            case "mp4":
                return "audio/mp4";
            case "ogg":
                return "audio/ogg";
            case "wav":
                return "audio/wav";
            default:
                return "audio/*";
        }
    }

    /** Extension of the shared file, from the MIME type. */
    public static String getExtension(Devotional episode) {
        String mime = getMimeType(episode);
        if (mime.equals("audio/mpeg")) {
            return "mp3";
        } else if (mime.equals("audio/mp4")) {
            return "m4a";
        } else if (mime.equals("audio/ogg")) {
            return "ogg";
        } else if (mime.equals("audio/wav")) {
            return "wav";
        }
        return "audio";
    }

    /**
     * Copies the saved file, or downloads the episode's audio when there is none, into
     * cacheDir/devocionales_share (the FileProvider path) under a name made of the episode id.
     */
    public static File copyToShareFile(File cached, Devotional episode, File cacheDir) throws IOException {
        File directory = new File(cacheDir, "devocionales_share");
        // Checking isDirectory first means an existing folder skips mkdirs. A path that cannot be
        // created as a folder throws.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("No share folder");
        }
        // An episode always maps to the same name: id 42 with type mp3 gives devocional_42.mp3, so
        // sharing it again replaces the earlier copy.
        File target = new File(directory, "devocional_" + episode.id + "." + getExtension(episode));
        // A cached path that is null, missing or not a regular file falls back to downloading the
        // audio.
        if (cached != null && cached.isFile()) {
            try (InputStream in = new java.io.FileInputStream(cached)) {
                copy(in, target);
            }
        } else {
            download(episode.audioUrl, target);
        }
        return target;
    }

    /** Writes the body of a 2xx answer to target (through a temporary file, so no half file stays). */
    public static void download(String url, File target) throws IOException {
        if (url == null || !url.trim().startsWith("https://")) {
            throw new IOException("No audio URL");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.trim()).openConnection();
        // Twelve seconds to connect and thirty between reads. A timeout surfaces as an
        // IOException.
        connection.setConnectTimeout(12000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            // Any code outside 200 to 299 fails: a 404 throws HTTP_404.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP_" + code);
            }
            try (InputStream in = connection.getInputStream()) {
                copy(in, target);
            }
        } finally {
            // The finally block disconnects on both success and failure.
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, File target) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("No folder " + parent);
        }
        // Bytes go to a .part file next to the target, so the target name only ever holds a
        // finished copy.
        File partial = new File(target.getPath() + ".part");
        try (OutputStream out = new FileOutputStream(partial)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        // A zero-byte result fails. An existing target is deleted before the rename. On any
        // failure the .part file is removed and an IOException is thrown.
        if (partial.length() <= 0 || (target.exists() && !target.delete()) || !partial.renameTo(target)) {
            partial.delete();
            throw new IOException("Empty or unwritable audio");
        }
    }
}
