/*
 * Builds one chapter page. onCreateView reads the chapter's verses from versiculos_todos in verse
 * order into a LabelList, styled by the saved theme and text size, and scrolls to scrollVerse when
 * it is set. openVerseActions, given an adapter position, offers copy, share, a favourite toggle
 * and a note. It writes favourites through AnnotationMapBuilder and redraws only that row. Book,
 * chapter and colour travel as arguments, but scrollVerse is a plain field.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import biblia.cristiana.audio.R;

/**
 * A chapter page of the reader: the chapter's verses in the chosen text size and reading theme. A
 * tapped verse can be copied, shared, marked as favourite or given a note.
 */
public final class ChapterPageFragment extends BaseFragment {
    /**
     * -1 means no scroll. As a plain field it is not restored when the system recreates the
     * fragment, and the page then opens at the top.
     */
    public int scrollVerse = -1;
    public LabelList adapter;
    public RecyclerView list;

    /**
     * color is the accent handed to the list adapter, and scrollVerse is a 0-based list position.
     */
    public static ChapterPageFragment newInstance(int bookId, int chapter, int color, int scrollVerse) {
        ChapterPageFragment fragment = new ChapterPageFragment();
        Bundle args = new Bundle();
        args.putInt("idBook", bookId);
        args.putInt("chapter", chapter);
        args.putInt("color", color);
        fragment.setArguments(args);
        fragment.scrollVerse = scrollVerse;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        Context context = requireContext();
        SharedPreferences app = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        list = (RecyclerView) inflater.inflate(R.layout.crisbib_biblia_fragment_capitulo, container, false);
        // Theme 1 uses the chapter-buttons background colour. Every other value, including the
        // default 0, uses white.
        list.setBackgroundColor(app.getInt("theme", 0) == 1 ? context.getColor(R.color.cristiana_botones_fondo_capitulos) : Color.WHITE);
        list.setLayoutManager(new LinearLayoutManager(context));
        AssetDatabaseHelper helper = new AssetDatabaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        // Rows are ordered by versiculo, so list position i holds the chapter's verse i + 1.
        Cursor cursor = db.query("versiculos_todos", null, "libro_id = ? AND capitulos = ?",
                new String[]{String.valueOf(arguments.getInt("idBook")), String.valueOf(arguments.getInt("chapter"))}, null, null, "versiculo");
        ArrayList<LabelItem> verses = new ArrayList<>();
        while (cursor.moveToNext()) {
            verses.add(LabelItem.fromCursor(cursor));
        }
        // Everything is closed once the rows are copied, so the adapter holds only LabelItem
        // objects.
        cursor.close();
        db.close();
        helper.close();
        // Text size defaults to 18 when none is saved.
        adapter = new LabelList(verses, arguments.getInt("color"), app.getInt("size", 18), this);
        list.setAdapter(adapter);
        // The scroll is requested before the first layout, and the RecyclerView applies it when it
        // lays out.
        if (scrollVerse >= 0) {
            list.scrollToPosition(scrollVerse);
        }
        return list;
    }

    /** Actions of the verse at position. */
    public void openVerseActions(int position) {
        Context context = requireContext();
        LabelItem item = adapter.items.get(position);
        // Gives "name chapter:verse"; for example, book Rut, chapter 3, verse 16 gives "Rut 3:16".
        // The name is read from the host activity's intent.
        String reference = requireActivity().getIntent().getStringExtra("nameBook") + " " + item.chapter + ":" + item.verse;
        // Any non-empty label counts as a favourite.
        boolean favourite = !item.label.isEmpty();
        String[] actions = {getString(R.string.crisbib_biblia_copiar), getString(R.string.crisbib_biblia_compartir),
                getString(favourite ? R.string.crisbib_biblia_quitar_favorito : R.string.crisbib_biblia_favorito),
                getString(R.string.crisbib_biblia_nota)};
        // which is the index into actions, so the array's order fixes which branch runs.
        new AlertDialog.Builder(context).setTitle(reference).setItems(actions, (d, which) -> {
            if (which == 0) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(reference, reference + " " + item.text));
                Toast.makeText(context, R.string.crisbib_biblia_copiado, Toast.LENGTH_SHORT).show();
            } else if (which == 1) {
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, reference + "\n" + item.text);
                startActivity(Intent.createChooser(send, reference));
            } else if (which == 2) {
                // Marks with "1" and clears with an empty label, matching the non-empty test
                // above.
                item.label = favourite ? "" : "1";
                // Writes the label into the column named by AnnotationMapBuilder.columnName(6),
                // for the row with this verse id.
                AnnotationMapBuilder.updateVerse(context, item.id, AnnotationMapBuilder.columnName(6), item.label);
                adapter.notifyItemChanged(position);
            } else {
                // Passes a redraw of this row as the dialog's callback.
                NoteDialogs.editNote(context, reference, item, () -> adapter.notifyItemChanged(position));
            }
        }).show();
    }
}
