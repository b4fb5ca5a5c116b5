/*
 * Pairs a level with a tag and uses the tag in three ways: as its printed name, as the separator
 * when joining items, and as a prefix on warnings. toString returns the tag only for levels 0 to
 * 3, the range the static constants use, and falls back to Object's default otherwise. Instances
 * from the tag-only constructor (level 4) or the no-argument one (Log.ERROR) therefore print with
 * the default. handleEvent ignores every event.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

public class PlayCoreLogger implements LogHandler {

    public final int level;

    public static final PlayCoreLogger TINK_ZERO = new PlayCoreLogger(0, "TINK");
    public static final PlayCoreLogger CRUNCHY_ZERO = new PlayCoreLogger(0, "CRUNCHY");
    public static final PlayCoreLogger LEGACY_ZERO = new PlayCoreLogger(0, "LEGACY");
    public static final PlayCoreLogger NO_PREFIX_ZERO = new PlayCoreLogger(0, "NO_PREFIX");
    public static final PlayCoreLogger TINK_ONE = new PlayCoreLogger(1, "TINK");
    public static final PlayCoreLogger CRUNCHY_ONE = new PlayCoreLogger(1, "CRUNCHY");
    public static final PlayCoreLogger NO_PREFIX_ONE = new PlayCoreLogger(1, "NO_PREFIX");
    public static final PlayCoreLogger SHA256_TWO = new PlayCoreLogger(2, "SHA256");
    public static final PlayCoreLogger SHA384_TWO = new PlayCoreLogger(2, "SHA384");
    public static final PlayCoreLogger SHA512_TWO = new PlayCoreLogger(2, "SHA512");
    public static final PlayCoreLogger TINK_THREE = new PlayCoreLogger(3, "TINK");
    public static final PlayCoreLogger NO_PREFIX_THREE = new PlayCoreLogger(3, "NO_PREFIX");


    public final String tag;

    /**
     * Level 4 lies outside 0–3, so toString does not return this tag; a null tag throws
     * NullPointerException.
     */
    public PlayCoreLogger(String tag) {
        this.level = 4;
        Objects.requireNonNull(tag);
        this.tag = tag;
    }


    public PlayCoreLogger() {
        this.level = Log.ERROR;
        // The tag starts with this process's uid and pid, as in "UID: [10123]  PID: [4567] ",
        // followed by a fixed name.
        String uid  = "UID: [" + android.os.Process.myUid() + "]";
        String pid = "  PID: [" + android.os.Process.myPid() + "] ";
        this.tag = uid + pid + "PhoneskyVerificationUtils";
    }

    /**
     * Unlike the tag-only constructor, this one does no null check.
     */
    public PlayCoreLogger(int level, String tag) {
        this.level = level;
        this.tag = tag;
    }

    @Override
    public String getTag() {
        return tag;
    }

    /**
     * The tag is the separator: with tag ", " and items "a" and 1, "a, 1" is appended. An empty
     * iterator appends nothing, and a null item throws NullPointerException.
     */
    public void appendJoined(StringBuilder sb, Iterator<?> iterator) {
        try {
            if (iterator.hasNext()) {
                ((Appendable) sb).append(toCharSequence(iterator.next()));
                while (iterator.hasNext()) {
                    ((Appendable) sb).append(tag);
                    ((Appendable) sb).append(toCharSequence(iterator.next()));
                }
            }
        } catch (IOException ex) {
            // Appendable.append declares IOException; it is passed to ErrorReporter instead of
            // being thrown.
            ErrorReporter.report(ex);
        }
    }

    public static CharSequence toCharSequence(Object o) {
        Objects.requireNonNull(o);
        // A CharSequence is appended as it is; anything else goes through toString.
        return (o instanceof CharSequence) ? (CharSequence) o : o.toString();
    }

    public void logWarning(String message) {
        // Writes only when the fixed log tag is loggable at WARN, and prefixes the message with
        // this instance's tag.
        if (Log.isLoggable("PlayCore", Log.WARN)) {
            Log.w("PlayCore", tag + " : " + message);
        }
    }

    @Override
    public void handleEvent(LogEvent logEvent) {
    }

    @Override
    public String toString() {
        switch (level) {
            case 0:
            case 1:
            case 2:
            case 3:
                return tag;
            default:
                return super.toString();
        }
    }
}
