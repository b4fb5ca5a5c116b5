/*
 * Builds the reader's note dialogs. The actions dialog is titled with the verse reference and
 * either leads to editing or clears the note, while the edit dialog saves the trimmed text. Both
 * write column 7 through AnnotationMapBuilder.updateVerse, keyed by the item id, copy the value
 * into item.note, and then run a callback so the caller's list redraws.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import biblia.cristiana.audio.R;

/** The note dialogs of the Bible reader. */
public final class NoteDialogs {
    private NoteDialogs() {
    }

    /** Note-actions dialog of a notes row: edit or delete the note, then reload the notes list. */
    public static void openItemActions(Context context, BookRef bookRef, LabelItem item, ActionParams params) {
        // For a book named Juan with chapter 3 and verse 16, the title reads "Juan 3:16".
        String reference = bookRef.name + " " + item.chapter + ":" + item.verse;
        // The reload callback is taken from the adapter's items field and must be a Runnable.
        Runnable reload = (Runnable) params.adapter.items;
        new AlertDialog.Builder(context)
                .setTitle(reference)
                .setMessage(item.note)
                .setPositiveButton(R.string.crisbib_biblia_editar, (d, w) -> editNote(context, reference, item, reload))
                .setNegativeButton(R.string.crisbib_biblia_borrar, (d, w) -> {
                    // Deleting writes an empty string instead of removing anything, which is the
                    // same value editNote stores for a blank note.
                    AnnotationMapBuilder.updateVerse(context, item.id, AnnotationMapBuilder.columnName(7), "");
                    item.note = "";
                    reload.run();
                })
                .setNeutralButton(R.string.crisbib_biblia_cerrar, null)
                .show();
    }

    /** Asks for the verse's note and stores it ("" deletes it). */
    public static void editNote(Context context, String reference, LabelItem item, Runnable done) {
        EditText input = new EditText(context);
        input.setId(R.id.nota_texto);
        input.setText(item.note);
        new AlertDialog.Builder(context)
                .setTitle(reference)
                .setView(input)
                .setPositiveButton(R.string.crisbib_biblia_guardar, (d, w) -> {
                    // Trimming turns whitespace-only input into "", which stores an empty note
                    // just as delete does.
                    item.note = input.getText().toString().trim();
                    AnnotationMapBuilder.updateVerse(context, item.id, AnnotationMapBuilder.columnName(7), item.note);
                    // The callback runs after both the store and the in-memory update, so the
                    // redraw sees the new text.
                    done.run();
                })
                .setNegativeButton(R.string.crisbib_biblia_cerrar, null)
                .show();
    }
}
