/*
 * The first constructor fixes kind 1 and keeps a BookRef; the second takes any kind plus a
 * PositionProvider. Kind 1 needs bookRef and every other kind needs holder, because each branch
 * dereferences only its own field. Both branches then close the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.melrelio.cristianalectura.actividades.LecturaDbible;

import java.util.ArrayList;

/**
 * Buttons of the favourite-actions dialog. Kind 1 (Open): the reader at the verse. Kind 2 (Delete):
 * clears the verse's favourite mark and removes its row.
 */
public final class FavoriteActionClickListener implements View.OnClickListener {
    public final int kind;
    public final MultiTypeAdapter adapter;
    public final Dialog dialog;
    public final BookRef bookRef;
    public final LabelItem item;
    public final PositionProvider holder;

    public FavoriteActionClickListener(MultiTypeAdapter adapter, Dialog dialog, BookRef bookRef, LabelItem item) {
        this.kind = 1;
        this.adapter = adapter;
        this.dialog = dialog;
        this.bookRef = bookRef;
        this.item = item;
        this.holder = null;
    }

    public FavoriteActionClickListener(MultiTypeAdapter adapter, LabelItem item, PositionProvider holder, Dialog dialog, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.dialog = dialog;
        this.bookRef = null;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // adapter.source is cast to Context; anything else makes the click throw
        // ClassCastException.
        Context context = (Context) adapter.source;
        if (kind == 1) {
            Intent intent = new Intent(context, LecturaDbible.class);
            intent.putExtra("idBook", bookRef.id);
            intent.putExtra("numCaps", bookRef.chapterCount);
            intent.putExtra("nameBook", bookRef.name);
            intent.putExtra("idDivider", bookRef.dividerId);
            intent.putExtra("chapterBook", item.chapter);
            intent.putExtra("verseBook", item.verse);
            context.startActivity(intent);
        } else {
            // The stored value is overwritten with an empty string before the list changes;
            // nothing here checks whether that update succeeded.
            AnnotationMapBuilder.updateVerse(context, item.id, AnnotationMapBuilder.columnName(6), "");
            int position = holder.getPosition();
            // A position of -1 skips the removal and leaves the list and adapter unchanged; any
            // other position must lie inside dataSource, or remove throws.
            if (position != -1) {
                ((ArrayList) adapter.dataSource).remove(position);
                // Notified after the list removal, so the adapter's count already matches the
                // shortened list.
                adapter.notifyItemRemoved(position);
            }
        }
        // Reached by both branches, so the dialog closes even when the position was -1.
        dialog.dismiss();
    }
}
