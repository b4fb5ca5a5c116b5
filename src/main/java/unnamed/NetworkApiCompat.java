/*
 * Static one-line wrappers around platform calls: creating an HttpEngine builder, setting an
 * AudioTrack builder's context, and reading a response's URL.
 */
package unnamed;

import android.content.Context;
import android.media.AudioTrack;
import android.net.http.HttpEngine;
import android.net.http.UrlResponseInfo;

public abstract class NetworkApiCompat {

    public static HttpEngine.Builder createHttpEngineBuilder(Context context) {
        return new HttpEngine.Builder(context);
    }

    public static void setAudioContext(AudioTrack.Builder builder, Context context) {
        builder.setContext(context);
    }

    public static void readUrl(UrlResponseInfo urlResponseInfo) {
        // The URL is read but not kept.
        urlResponseInfo.getUrl();
    }

    public static void doNothing() {
    }
}
