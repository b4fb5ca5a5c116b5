/*
 * Single click listener that picks one of six actions by its kind and casts its holder, data and
 * extra slots to the types that action needs. Kinds 0 and 2 read the row's current position from a
 * holder and, unless it is -1, fetch the LabelItem at that index from the adapter's list: kind 0
 * opens a favorite-actions dialog, kind 2 passes the item to NoteDialogs. Kind 1 opens the reading
 * screen at a book, chapter and verse; kind 3 asks for a new playlist name; kind 4 saves a font
 * choice; any other kind sets a verse background.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import biblia.cristiana.audio.R;

import com.privovan.versiculohoy.VersiculoHoyActivity;
import com.melrelio.cristianalectura.actividades.LecturaDbible;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ClickActionListener implements View.OnClickListener {
    // selects which click action onClick performs
    public final int kind;
    /**
     * holder, data and extra have no fixed type; onClick casts each according to kind, so a
     * mismatch fails with ClassCastException at click time.
     */
    public final Object holder;
    public final Object extra;
    public final Object data;

    /**
     * Fixes kind 1 and stores the arguments in the slots that case 1 casts them from.
     */
    public ClickActionListener(MultiTypeAdapter adapter, BookRef bookRef, LabelItem item) {
        this.kind = 1;
        this.holder = adapter;
        this.extra = bookRef;
        this.data = item;
    }

    /**
     * The argument order is holder, data, extra.
     */
    public ClickActionListener(int kind, Object holder, Object data, Object extra) {
        this.kind = kind;
        this.holder = holder;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                MultiTypeAdapter adapter = (MultiTypeAdapter) holder;
                PositionProvider positionProvider = (FavoriteVerseHolder) data;
                BookRef bookRef = (BookRef) extra;
                // The adapter's source must be a Context; it hosts the dialog.
                Context context = (Context) adapter.source;
                // Position is read at click time, so it reflects where the row is now; -1 skips
                // the action.
                int b = positionProvider.getPosition();
                if (b != -1) {
                    LabelItem item = (LabelItem) ((ArrayList) adapter.dataSource).get(b);
                    Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.crisbib_biblia_dialog_favorite_actions);
                    dialog.setCanceledOnTouchOutside(true);
                    TextView textView = (TextView) dialog.findViewById(R.id.favoriteActionReference);
                    Button button = (Button) dialog.findViewById(R.id.favoriteActionOpen);
                    Button button2 = (Button) dialog.findViewById(R.id.favoriteActionDelete);
                    Button button3 = (Button) dialog.findViewById(R.id.favoriteActionClose);
                    // Reference line is name, chapter and verse, e.g. chapter 3 verse 16 shows as
                    // the book name followed by " 3:16".
                    textView.setText(bookRef.name + " " + item.chapter + ":" + item.verse);
                    button.setOnClickListener(new FavoriteActionClickListener(adapter, dialog, bookRef, item));
                    button2.setOnClickListener(new FavoriteActionClickListener(adapter, item, positionProvider, dialog, 2));
                    button3.setOnClickListener(new DialogDismissListener(dialog, 3));
                    dialog.show();
                    // Window changes run after show(): transparent background, 0.58 dim and 92% of
                    // screen width, e.g. 1080 px gives 993 px after the int cast truncates 993.6.
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        attributes.dimAmount = 0.58f;
                        window.setAttributes(attributes);
                        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.92f), WindowManager.LayoutParams.WRAP_CONTENT);
                    }
                }
                return;
            case 1:
                MultiTypeAdapter adapter2 = (MultiTypeAdapter) holder;
                BookRef bookRef2 = (BookRef) extra;
                LabelItem item2 = (LabelItem) data;
                Context context2 = (Context) adapter2.source;
                // The reading screen gets the book id, chapter count, name and divider id plus the
                // target chapter and verse.
                Intent intent = new Intent(context2, LecturaDbible.class);
                intent.putExtra("idBook", bookRef2.id);
                intent.putExtra("numCaps", bookRef2.chapterCount);
                intent.putExtra("nameBook", bookRef2.name);
                intent.putExtra("idDivider", bookRef2.dividerId);
                intent.putExtra("chapterBook", item2.chapter);
                intent.putExtra("verseBook", item2.verse);
                context2.startActivity(intent);
                return;
            case 2:
                MultiTypeAdapter adapter3 = (MultiTypeAdapter) holder;
                PositionProvider positionProvider2 = (NoteHolder) data;
                BookRef bookRef3 = (BookRef) extra;
                int b2 = positionProvider2.getPosition();
                if (b2 != -1) {
                    LabelItem item3 = (LabelItem) ((ArrayList) adapter3.dataSource).get(b2);
                    Context context3 = (Context) adapter3.source;
                    // ActionParams carries item, position, holder and adapter into
                    // NoteDialogs.openItemActions together with the book and item.
                    ActionParams actionParams = new ActionParams();
                    actionParams.item = item3;
                    actionParams.position = b2;
                    actionParams.holder = positionProvider2;
                    actionParams.adapter = adapter3;
                    NoteDialogs.openItemActions(context3, bookRef3, item3, actionParams);
                }
                return;
            case 3:
                PlaylistContext playlistContext = (PlaylistContext) holder;
                RecyclerView recyclerView = (RecyclerView) data;
                LinearLayout linearLayout = (LinearLayout) extra;
                EditText editText = new EditText(playlistContext.activity);
                editText.setHint(R.string.cristiana_txt_enter_your_playlist_name);
                editText.setSingleLine(true);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(playlistContext.activity);
                builder.setTitle(R.string.cristiana_txt_new_playlist);
                builder.setView(editText);
                // A null listener leaves the No button to close the dialog with no action; Yes
                // passes the name field, layout and list to PlaylistConfirmListener.
                builder.setNegativeButton(R.string.cristiana_txt_no, null);
                builder.setPositiveButton(R.string.cristiana_txt_yes, new PlaylistConfirmListener(playlistContext, editText, linearLayout, recyclerView));
                builder.show();
                return;
            case 4:
                VersiculoHoyActivity versiculoHoyActivity = (VersiculoHoyActivity) holder;
                Dialog dialog2 = (Dialog) data;
                String str = (String) extra;
                SharedPreferences preferences = versiculoHoyActivity.getPreferences();
                preferences.getClass();
                // apply stores the "font" key in memory at once and writes to disk in the
                // background; then the text style is reapplied and the dialog closed.
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString("font", str);
                edit.apply();
                versiculoHoyActivity.applyTextStyle();
                dialog2.dismiss();
                return;
            default:
                VersiculoHoyActivity versiculoHoyActivity2 = (VersiculoHoyActivity) holder;
                VerseBackground verseBackground = (VerseBackground) data;
                Dialog dialog3 = (Dialog) extra;
                VerseViewModel verseViewModel = versiculoHoyActivity2.viewModel;
                // viewModel is a late-initialised property; if unset, Kotlin's
                // uninitialised-property exception is thrown and the dialog stays open.
                if (verseViewModel != null) {
                    verseViewModel.selectBackground(verseBackground.imageUrl);
                    dialog3.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
        }
    }
}
