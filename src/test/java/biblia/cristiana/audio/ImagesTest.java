/*
 * Runs the Christian-images part of the app end to end under Robolectric on a fixed 360×640 dp
 * xhdpi screen, driving it through AppHost the way a user would: open the images home, tap grid
 * items into the viewer, swipe, zoom, share, save, favourite and navigate back. Each test has its
 * own host, and noStoredData runs first so that a stored list or favourite from an earlier test
 * cannot change any count. The helpers read state back from the host's view tree, text report,
 * toasts and databases. Most tests call home() first, because it starts the home and also waits
 * for the grid, which loads in the background.
 */
package biblia.cristiana.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import biblia.cristiana.audio.host.AppHost;

import com.valletra.imagenescristianas.actividades.MainActivity;
import com.valletra.imagenescristianas.actividades.VerImagenesActividad;
import com.valletra.imagenescristianas.utilities.TouchImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.util.List;

import unnamed.AdController;
import unnamed.CollapsingToolbarFragment;
import unnamed.FavoritesDbHelper;
import unnamed.WallpaperDbHelper;

/** The Christian images through their own screens, as ./start runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImagesTest {
    /**
     * This is a class name as a string, because host.start launches activities by name rather than
     * by class object.
     */
    static final String HOME = "com.valletra.imagenescristianas.actividades.MainActivity";
    /**
     * JUnit builds a new instance for every test method, so each test gets its own host, and
     * close() shuts it down.
     */
    final AppHost host = AppHost.create();

    /** The app's data of an earlier test may still be there: no stored list, no favourites. */
    @Before
    public void noStoredData() {
        // The data is deleted before each test rather than after it, so it is also gone after a
        // test that failed midway. The first check in offlineShowsStoredImagesOrEmptyView needs an
        // empty store, and the row counts checked later must come only from the current test.
        host.application().deleteDatabase("db_mw_recent2");
        host.application().deleteDatabase("db_mw_favorite");
    }

    @After
    public void close() {
        host.close();
    }

    /**
     * This returns 0 while no adapter is attached yet, so home() can poll it from the very start.
     * If the id names a view that is not a RecyclerView, the cast throws ClassCastException.
     */
    int count(String id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) host.view(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * The database is closed in finally, so callers pass a freshly opened one and must not use it
     * afterwards. The table name is joined into the SQL text, so only fixed names belong here.
     */
    int rows(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            // COUNT(*) always yields exactly one row, so the result of moveToFirst need not be
            // checked.
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    /** The text of the first shown view with this id (the report quotes texts). */
    String first(String id) {
        for (String line : host.texts()) {
            // The prefix includes ": ", so an id that starts another id does not match. For the
            // line item_views: "30 vistas", substring skips the id plus two characters, and
            // replace removes the quotes, giving 30 vistas.
            if (line.startsWith(id + ": ")) return line.substring(id.length() + 2).replace("\"", "");
        }
        // A null result means no shown view has this id; the offline test relies on it to prove
        // that no counts are shown.
        return null;
    }

    int visibility(int id) {
        // This throws NullPointerException if the current activity's layout has no view with this
        // id.
        return host.activity().findViewById(id).getVisibility();
    }

    String lastToast() {
        List<String> toasts = host.toasts();
        // The report quotes each toast, so the quotes are stripped. With no toast at all, get(-1)
        // throws IndexOutOfBoundsException.
        return toasts.get(toasts.size() - 1).replace("\"", "");
    }

    /** The images home with the recent list in (it comes from the stand-in on a background thread). */
    AppHost home() {
        host.start(HOME, null);
        // This polls at most 50 times, 100 ms apart (about 5 s of host time), and stops early once
        // the grid has items. If the grid never fills, it returns anyway and the caller's count
        // assertion fails.
        for (int i = 0; i < 50 && count("recycler_view") == 0; i++) host.waitMs(100);
        return host;
    }

    VerImagenesActividad viewer() {
        return host.activity(VerImagenesActividad.class);
    }

    TouchImageView shownImage() {
        VerImagenesActividad viewer = viewer();
        // ViewPager keeps neighbouring pages attached, so there can be several children. The page
        // on screen is the one whose left edge equals the pager's scroll offset. For example, with
        // 720 px pages and current item 2, scrollX is 1440, so the child laid out at left 1440 is
        // chosen.
        for (int i = 0; i < viewer.viewPager.getChildCount(); i++) {
            View page = viewer.viewPager.getChildAt(i);
            if (page.getLeft() == viewer.viewPager.getScrollX()) return page.findViewById(R.id.image);
        }
        // The test fails here, rather than getting null, when no page lines up, for example in the
        // middle of a scroll.
        throw new AssertionError("no page on screen");
    }

    // The images home with its two tabs; the recent list from the stand-in, with counts, kept in tbl_recent2
    @Test
    public void recentGridLoadsAndIsStored() {
        home();
        assertTrue(host.fragments().toString().contains("RecentWallpapersFragment"));
        assertEquals(12, count("recycler_view"));
        // replaceAll turns every run of digits into 30, so only the format "<number> vistas" is
        // checked, not the served count; for example, "1234 vistas" becomes "30 vistas".
        assertEquals("30 vistas", first("item_views").replaceAll("\\d+", "30"));
        Context app = host.application();
        // This opens the same database name that noStoredData deletes, so the 12 rows can only
        // have been written by this test's load.
        assertEquals(12, rows(new WallpaperDbHelper(app, "db_mw_recent2", null, 1, 1).getReadableDatabase(), "tbl_recent2"));
        // This builds a separate MainActivity outside the host and recreates it, to check that
        // recreation leaves exactly one CollapsingToolbarFragment and never adds a second one
        // beside the restored one.
        MainActivity recreated = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertEquals("one toolbar fragment after a recreation", 1, recreated.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof CollapsingToolbarFragment).count());
    }

    // Offline: the empty view with nothing stored; the stored images (without counts) once a list was kept
    @Test
    public void offlineShowsStoredImagesOrEmptyView() {
        // Nothing is stored yet, so the offline home has no list and shows its empty view.
        host.offline().start(HOME, null);
        assertEquals(View.VISIBLE, visibility(R.id.offlineEmptyView));
        // Going back closes the home, and going online lets home() load the list and store it
        // before leaving again.
        host.back().online();
        home().back();
        // The second offline start now finds the list kept in the database.
        host.offline().start(HOME, null);
        assertEquals(View.GONE, visibility(R.id.offlineEmptyView));
        assertEquals(12, count("recycler_view"));
        // The stored images carry no view counts, so no item_views view is shown at all.
        assertNull(first("item_views"));
    }

    // Pull to refresh downloads the list again (a view counted meanwhile shows) without doubling it
    @Test
    public void pullToRefreshReloadsWithoutDuplicates() {
        home();
        // \\D removes every non-digit, so "30 vistas" becomes 30.
        int views = Integer.parseInt(first("item_views").replaceAll("\\D", ""));
        // Opening item 0 counts a view and going back returns to the grid. Swiping down starts the
        // refresh, and 500 ms of host time lets it finish.
        host.item("recycler_view", 0).back().swipe("recycler_view", "down").waitMs(500);
        // The count is still 12, not 24, so the refreshed list replaced the old one rather than
        // being added to it.
        assertEquals(12, count("recycler_view"));
        assertEquals((views + 1) + " vistas", first("item_views"));
    }

    // A tapped image opens the viewer at its position with the grid's arrays; the page shows the image
    @Test
    public void tappedImageOpensViewerAtItsPosition() {
        // Position 2 is the third image.
        home().item("recycler_view", 2);
        VerImagenesActividad viewer = viewer();
        assertEquals(2, viewer.viewPager.getCurrentItem());
        assertEquals("https://images.example/imagenes/03.jpg", viewer.imageURLArray[2]);
        // The arrays run parallel to the grid, and ids here start at 1, so position 2 carries id
        // "3".
        assertEquals("3", viewer.imageIDArray[2]);
        // The viewer receives the whole list of 12, not only the tapped image, which is why it can
        // page through the rest.
        assertEquals(12, viewer.ImgCatNameArray.length);
        assertTrue(shownImage().getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, viewer.statsCard.getVisibility());
    }

    // Pinch and double tap zoom the shown image
    @Test
    public void pinchAndDoubleTapZoom() {
        home().item("recycler_view", 0).pinch("image_slider", "out");
        float pinched = shownImage().currentZoom;
        // The scale a pinch gesture reaches varies, so the check is a threshold rather than an
        // exact value.
        assertTrue("pinch zooms in: " + pinched, pinched > 1.2f);
        host.doubleTap("image_slider");
        // A double tap on a zoomed image returns it to scale 1, and the next one zooms to 3.
        assertEquals(1f, shownImage().currentZoom, 0.01f);
        host.doubleTap("image_slider");
        assertEquals(3f, shownImage().currentZoom, 0.01f);
    }

    // Swiping pages counts one view per image (not again on the way back) and shows each image's counts
    @Test
    public void swipingCountsOneViewPerImage() {
        home();
        String listed = first("item_views");
        host.item("recycler_view", 0);
        // Opening the image counts one view, so the viewer shows the listed count plus 1.
        int views = Integer.parseInt(host.textOf("detail_views"));
        assertEquals(Integer.parseInt(listed.replaceAll("\\D", "")) + 1, views);
        host.swipe("image_slider", "left");
        assertEquals(1, viewer().positionId);
        // Image 1 shows its own counts, not those of image 0.
        assertNotEquals(String.valueOf(views), host.textOf("detail_views"));
        host.swipe("image_slider", "right");
        // Coming back to image 0 shows the same number as before, so the view is not counted
        // twice.
        assertEquals(String.valueOf(views), host.textOf("detail_views"));
        // viewedIds holds each image once: two entries after visiting images 0 and 1, even though
        // image 0 was shown twice.
        assertEquals(2, viewer().viewedIds.size());
    }

    // Share saves a JPEG in Pictures/<folder> and hands it to the chooser through the FileProvider
    @Test
    public void shareSavesJpegAndOpensChooser() throws Exception {
        // Position 3 is the fourth image, hence 04 in the expected file name.
        home().item("recycler_view", 3).click("button_share");
        List<Intent> out = host.outgoing();
        // The last outgoing intent is the chooser, and the real send intent is wrapped inside it
        // under EXTRA_INTENT.
        Intent send = out.get(out.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://biblia.cristiana.audio.fileprovider/pictures/ImagenesCristianas/Compartir__04.png", uri.toString());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This reads only the header, so outMimeType is set without decoding pixels. Reading
        // through the content resolver also proves that the FileProvider URI resolves to a real
        // file.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = host.application().getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        assertEquals("image/jpeg", bounds.outMimeType);
        // The progress dialog must be closed once sharing has handed off.
        assertFalse(viewer().mProgressDialog.isShowing());
    }

    // Save writes the image and counts one download (once per image)
    @Test
    public void saveWritesFileAndCountsOneDownload() {
        // Position 1 is the second image, hence Image__02.jpg.
        home().item("recycler_view", 1);
        int downloads = Integer.parseInt(host.textOf("detail_downloads"));
        // Saving twice still counts only one download, as the final check shows.
        host.click("menu_save").click("menu_save");
        assertEquals("Imagen guardada: Image__02.jpg", lastToast());
        // The file lands in the app's own external Pictures directory, inside the
        // ImagenesCristianas folder.
        assertTrue(new java.io.File(viewer().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "ImagenesCristianas/Image__02.jpg").isFile());
        assertEquals(String.valueOf(downloads + 1), host.textOf("detail_downloads"));
    }

    // The favourites grid shows its empty view, then the image added in the viewer; removing it empties it again
    @Test
    public void favouriteButtonAddsAndRemovesAndGridFollows() {
        // Tabs are clicked by their shown text.
        home().click("Favoritos");
        assertEquals(View.VISIBLE, visibility(R.id.lyt_no_favorite));
        host.click("Recientes").item("recycler_view", 4).click("button_favorite");
        assertEquals("agregado a favoritos", lastToast());
        Context app = host.application();
        assertEquals(1, rows(new FavoritesDbHelper(app).getReadableDatabase(), "tbl_favorite"));
        host.back().click("Favoritos");
        // The grid is rebuilt from the favourites table on return, so it shows the one image just
        // added, and the empty view becomes INVISIBLE rather than GONE.
        assertEquals(1, count("recycler_view"));
        assertEquals(View.INVISIBLE, visibility(R.id.lyt_no_favorite));
        host.item("recycler_view", 0);
        // Opened from the favourites grid, the viewer gets that grid's own one-item list, so index
        // 0 is the fifth image favourited earlier.
        assertEquals("https://images.example/imagenes/05.jpg", viewer().imageURLArray[0]);
        host.click("menu_fav");
        assertEquals("eliminado de favoritos", lastToast());
        host.back();
        // After the removal the favourites grid is empty again, so its empty view shows.
        assertEquals(View.VISIBLE, visibility(R.id.lyt_no_favorite));
    }

    // A shake advances one page
    @Test
    public void shakeAdvancesOnePage() {
        home().item("recycler_view", 5).shake();
        // One shake moves exactly one page, from 5 to 6.
        assertEquals(6, viewer().viewPager.getCurrentItem());
    }

    // Up and back from the viewer return to the grid; back closes the images home. No ad is served.
    @Test
    public void upAndBack() {
        home().item("recycler_view", 0);
        assertFalse(AdController.DEFAULT.isLoaded);
        // The toolbar's up button is found by its content description.
        host.click("Navigate up");
        host.activity(MainActivity.class);
        host.item("recycler_view", 0).back();
        host.activity(MainActivity.class);
        host.back();
        // Back from the images home leaves no activity open.
        assertNull(host.activity());
    }
}
