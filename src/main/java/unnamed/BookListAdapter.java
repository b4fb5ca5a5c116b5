/*
 * Feeds the book list to a ListView. Each row shows the book's colour swatch, name and chapter
 * count, and a tap starts LecturaDbible with the book's fields as intent extras. The public fields
 * activity and books must be set before the list asks for rows. getItemId returns the book's
 * database id.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import biblia.cristiana.audio.R;

import com.melrelio.cristianalectura.actividades.LecturaDbible;

import java.util.ArrayList;

/** The book list: one row per book, a tap opens the reader on the book's chapter grid. */
public final class BookListAdapter extends BaseAdapter {
    public HostActivity activity;
    public ArrayList<BookRef> books;

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return books.get(position).id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as given and only a fresh one is inflated, so every bind must
        // set all three views again.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.crisbib_biblia_item_libro, parent, false);
        }
        BookRef book = books.get(position);
        // colorIndex indexes this array directly, so it must be below the array's length or the
        // lookup throws.
        String[] colors = activity.getResources().getStringArray(R.array.CRISTIANA_PRIMARY_COLORS_DARK);
        view.findViewById(R.id.color).setBackgroundColor(Color.parseColor(colors[book.colorIndex]));
        ((TextView) view.findViewById(R.id.text)).setText(book.name);
        ((TextView) view.findViewById(R.id.count)).setText(String.valueOf(book.chapterCount));
        // The listener is replaced on every bind, so a recycled row opens the book it now shows,
        // captured in book.
        view.setOnClickListener(v -> {
            Intent intent = new Intent(activity, LecturaDbible.class);
            intent.putExtra("idBook", book.id);
            intent.putExtra("numCaps", book.chapterCount);
            intent.putExtra("nameBook", book.name);
            intent.putExtra("idDivider", book.dividerId);
            // Both numCaps and num carry the chapter count.
            intent.putExtra("num", book.chapterCount);
            intent.putExtra("click", 1);
            activity.startActivity(intent);
        });
        return view;
    }
}
