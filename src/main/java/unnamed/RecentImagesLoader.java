/*
 * Loads recent wallpapers into a fragment in two steps of one Runnable: type 0 downloads the body
 * from a URL and always posts a type 1 instance to the main looper with that body or null. The
 * type 1 step, if the fragment is still attached, stores each item in tbl_recent2 keyed by image
 * URL, rebuilds the fragment's wallpaper list and refreshes its views, or calls reloadData when
 * there is no body.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecentImagesLoader implements Runnable {
    /**
     * 0 runs the download; every other value runs the result handling.
     */
    public final int requestType;
    public final RecentWallpapersFragment fragment;
    /**
     * Under type 0 this is the URL to fetch; otherwise it is the downloaded body, possibly null.
     */
    public final String jsonBody;

    public RecentImagesLoader(RecentWallpapersFragment fragment, String jsonBody, int requestType) {
        this.requestType = requestType;
        this.fragment = fragment;
        this.jsonBody = jsonBody;
    }

    @Override
    public final void run() {
        switch (this.requestType) {
            case 0:
                RecentWallpapersFragment recentWallpapersFragment = this.fragment;
                String response = null;
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(jsonBody);
                    connection = (HttpURLConnection) url.openConnection();

                    int responseCode = connection.getResponseCode();
                    // Only HTTP 200 reads a body; other codes and any exception leave response
                    // null.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = connection.getInputStream();
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        int data;
                        while ((data = inputStream.read()) != -1) {
                            outputStream.write(data);
                        }
                        // Decoded with the platform default charset.
                        response = outputStream.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Posted even on failure, so the main-thread step can fall back to reloadData on a
                // null body.
                new Handler(Looper.getMainLooper()).post(new RecentImagesLoader(recentWallpapersFragment, response, 1));
                break;
            default:
                RecentWallpapersFragment f = this.fragment;
                // The fragment may have been detached or lost its view while the download ran; in
                // that case nothing is touched.
                if (f.isAdded() && f.getView() != null && f.executor != null) {
                    f.progressBar.setVisibility(View.GONE);
                    f.progressLayout.setVisibility(View.GONE);
                    if (this.jsonBody != null && this.jsonBody.length() != 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(this.jsonBody);
                            JSONArray jsonArray = jsonObject.getJSONArray("ArteBiblico");
                            // Cleared before parsing, so an error part way keeps only the items
                            // read so far.
                            f.wallpapers.clear();
                            for (int i = 0; i < jsonArray.length(); ++i) {
                                JSONObject item = jsonArray.getJSONObject(i);
                                WallpaperItem wallpaperItem = new WallpaperItem();

                                // getString throws when either key is missing, which ends the loop
                                // for that item and all later ones.
                                String categoryName = item.getString("category_name");
                                String imageUrl = item.getString("image");
                                SQLiteDatabase writableDb = f.dbHelper.getWritableDatabase();
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("imagelatestname", categoryName);
                                contentValues.put("imageurl", imageUrl);

                                SQLiteDatabase db = f.dbHelper.getReadableDatabase();
                                String selection = "imageurl = ?";
                                String[] selectionArgs = {imageUrl};
                                Cursor cursor = db.rawQuery("SELECT * FROM tbl_recent2 WHERE " + selection, selectionArgs);
                                // A row with the same imageurl is updated instead of a second one
                                // being inserted, so this code adds at most one row per URL.
                                boolean exists = (cursor.getCount() > 0);
                                cursor.close();

                                if (!exists) {
                                    writableDb.insert("tbl_recent2", null, contentValues);

                                } else {
                                    // Actualiza el registro existente
                                    writableDb.update("tbl_recent2", contentValues, selection, new String[]{imageUrl});
                                }

                                writableDb.close();

                                wallpaperItem.categoryName = item.optString("category_name", "Español");
                                wallpaperItem.image = item.optString("image", "");
                                wallpaperItem.id = item.optString("id", "");
                                wallpaperItem.viewCount = item.optInt("view_count", 0);
                                wallpaperItem.downloadCount = item.optInt("download_count", 0);
                                // Items whose image is blank after trimming are still saved to the
                                // database but are not shown.
                                if (!wallpaperItem.image.trim().isEmpty()) {
                                    f.wallpapers.add(wallpaperItem);
                                }
                            }
                        } catch (JSONException e) {
                            Log.e("FragmentRecent", "No se pudo leer la respuesta de imágenes recientes", e);
                            // Execution continues past the catch, so the lists below are still
                            // rebuilt from the items parsed so far.
                            f.reloadData();
                        }

                        f.populateLists();
                        f.setupAdapter();
                        f.updateEmptyView();
                    } else {
                        f.reloadData();
                    }
                }
        }

    }
}
