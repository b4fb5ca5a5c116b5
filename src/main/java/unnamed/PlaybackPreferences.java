package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serving several interfaces. context holds a MediaCodec, st2, Context, ow3 or view
 * helper depending on the constructor, and each method casts it to what it needs.
 */
public final class PlaybackPreferences implements
        ug2,
        vm1,
        xx2,
        ac2 {
    
    public Object context;
    
    @Override
    public void e() {
    }
    
    @Override
    public boolean f() {
        return true;
    }
    
    @Override
    public void accept(Object client, Object result) {
        try {
            final rv2 completion = (rv2)result;
            final mw3 service = (jx3)((pw3)client).getService();
            final ow3 request = (ow3)this.context;
            final Parcel parcel = Parcel.obtain();
            // Interface token first, then 1 marking a present parcelable, then its data. The
            // receiving side reads them in this order.
            parcel.writeInterfaceToken(service.c);
            final int marker = ww3.a;
            parcel.writeInt(1);
            request.writeToParcel(parcel, 0);
            try {
                // Flag 1 is FLAG_ONEWAY: no reply parcel is sent back. recycle runs even when
                // transact throws.
                service.b.transact(1, parcel, null, 1);
            }
            finally {
                parcel.recycle();
            }
            // Completion is signalled only after the send returned.
            completion.a(null);
        }
        catch (Throwable thrown) {
                throw rethrow(thrown);
        }
    }
    
    @Override
    public void b(Bundle p0) {
        ((MediaCodec)this.context).setParameters(p0);
    }
    
    @Override
    public void c(final int n, final z30 z30, final long n2, final int n3) {
        ((MediaCodec)this.context).queueSecureInputBuffer(n, 0, z30.i, n2, n3);
    }
    
    @Override
    public void d(final int n, final int n2, final long n3, final int n4) {
        ((MediaCodec)this.context).queueInputBuffer(n, 0, n2, n3, n4);
    }
    
    @Override
    public void flush() {
    }
    
    @Override
    public void shutdown() {
    }
    
    @Override
    public void start() {
    }
    
    @Override
    public tg2 a(String s) {
        s.getClass();
        final st2 helper = (st2)this.context;
        String databaseName = helper.getDatabaseName();
        if (databaseName == null) {
            if (!s.equals(":memory:")) {
                y8.m(w12.p("This driver is configured to open an in-memory database but a file-based named '", s,
                        "' was requested."));
                return null;
            }
        }
        else if (!databaseName.equals(s)) {
            int separator = wr2.N(databaseName, '/', 0, 6);
            if (separator != -1) {
                separator++;
                databaseName = databaseName.substring(separator, databaseName.length());
            }
            int requestedSeparator = wr2.N(s, '/', 0, 6);
            String requestedName;
            if (requestedSeparator == -1) {
                requestedName = s;
            }
            else {
                requestedSeparator++;
                requestedName = s.substring(requestedSeparator, s.length());
            }
            if (!databaseName.equals(requestedName)) {
                wd1.p("This driver is configured to open a database named '", helper.getDatabaseName(), "' but '", s,
                        "' was requested.");
                return null;
            }
        }
        return new qt2(helper.J());
    }
    
    public void clearPlaybackState() {
        // Every accessor uses this one preferences file, so save and get keys must match exactly.
        final SharedPreferences.Editor edit = ((Context)this.context).getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", 0).edit();
        edit.clear();
        edit.apply();
    }
    
    /**
     * Returns null when nothing is saved, the value is blank, or the JSON fails to parse, so
     * callers must handle null as well as an empty list.
     */
    public ArrayList getSavedAudioList() {
        final String string = ((Context)this.context).getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", 0).getString("audioArrayList", (String)null);
        if (string != null) {
            if (!string.trim().isEmpty()) {
                try {
                    return AudioJson.parseItems(new JSONArray(string));
                }
                catch (JSONException ex) {
                    return null;
                }
            }
        }
        return null;
    }
    
    public int getAudioIndex() {
        // -1 means never saved, as in getPlaylistId and getMode.
        return ((Context)this.context).getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", 0).getInt("audioIndex", -1);
    }
    
    public int getPlaylistId() {
        return ((Context)this.context).getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", 0).getInt("playlistId", -1);
    }
    
    public int getMode() {
        return ((Context)this.context).getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", 0).getInt("mode", -1);
    }
    
    /**
     * A null list stores "[]", and null elements are skipped. A JSONException mid-item still
     * appends the partly filled object. apply writes asynchronously.
     */
    public void saveAudioList(final ArrayList list) {
        final SharedPreferences.Editor edit = ((Context)this.context).getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", 0).edit();
        final JSONArray jsonArray = new JSONArray();
        if (list != null) {
            for (final Object next : list) {
                if (next != null) {
                    final ContentItem item = (ContentItem)next;
                    final JSONObject jsonObject = new JSONObject();
                    try {
                        AudioJson.put(jsonObject, "item_id", item.id);
                        AudioJson.put(jsonObject, "item_name", item.title);
                        AudioJson.put(jsonObject, "item_description", item.subtitle);
                        AudioJson.put(jsonObject, "download_name", item.fileName);
                        AudioJson.put(jsonObject, "item_file", item.audioUrl);
                        AudioJson.put(jsonObject, "item_image", item.thumbnail);
                        AudioJson.put(jsonObject, "duration", item.duration);
                        AudioJson.put(jsonObject, "lyrics_file", item.chapterFilePath);
                        AudioJson.put(jsonObject, "category_id", item.categoryId);
                        AudioJson.put(jsonObject, "category_name", item.categoryName);
                        AudioJson.put(jsonObject, "category_image", item.categoryImage);
                        jsonObject.put("isDownloading", item.downloading);
                        jsonObject.put("progress", item.progress);
                        jsonObject.put("status", item.status);
                        jsonObject.put("isDownloaded", item.saved);
                    }
                    catch (JSONException ex) {}
                    jsonArray.put((Object)jsonObject);
                }
            }
        }
        edit.putString("audioArrayList", jsonArray.toString());
        edit.apply();
    }
    
    public void saveAudioIndex(final int n) {
        final SharedPreferences.Editor edit = ((Context)this.context).getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", 0).edit();
        edit.putInt("audioIndex", n);
        edit.apply();
    }
    
    public void savePlayingFrom(final String s) {
        final SharedPreferences.Editor edit = ((Context)this.context).getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", 0).edit();
        edit.putString("isPlayingFrom", s);
        edit.apply();
    }
    
    public void saveMode(final int n) {
        final SharedPreferences.Editor edit = ((Context)this.context).getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", 0).edit();
        edit.putInt("mode", n);
        edit.apply();
    }
    
    public PlaybackPreferences(final View view) {
        // API 30 and above uses uo2 with c set to view; older releases use iw1.
        if (Build.VERSION.SDK_INT >= 30) {
            final uo2 context = new uo2(27, view);
            context.c = view;
            this.context = context;
        }
        else {
            this.context = new iw1(27, view);
        }
    }
    
    public PlaybackPreferences(final st2 helper) {
        // helper must be non-null.
        helper.getClass();
        this.context = helper;
    }
    
    public PlaybackPreferences(final Object context) {
        this.context = context;
    }
    
    public PlaybackPreferences() {
    }
    
    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so checked throwables pass through accept undeclared.
        throw (T) thrown;
    }
}
