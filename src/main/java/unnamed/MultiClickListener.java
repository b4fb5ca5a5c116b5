/*
 * Starts the reader activity for a search hit. The book fields come from the BookRef, the chapter
 * and verse come from the row holder's label, and the adapter's dataSource serves as the Context
 * that launches it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melrelio.cristianalectura.actividades.LecturaDbible;

/** Kind 1: a search result's reference opens the reader at that verse. */
public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final MultiTypeAdapter adapter;
    public final BookRef bookRef;
    public final SearchResultHolder holder;

    public MultiClickListener(int kind, MultiTypeAdapter adapter, BookRef bookRef, SearchResultHolder holder) {
        this.kind = kind;
        this.adapter = adapter;
        this.bookRef = bookRef;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // dataSource must be a Context, or this cast throws ClassCastException.
        Context context = (Context) adapter.dataSource;
        Intent intent = new Intent(context, LecturaDbible.class);
        intent.putExtra("idBook", bookRef.id);
        intent.putExtra("numCaps", bookRef.chapterCount);
        intent.putExtra("nameBook", bookRef.name);
        intent.putExtra("idDivider", bookRef.dividerId);
        // Chapter and verse are read when the click happens, so a recycled holder sends the label
        // it shows at that moment.
        intent.putExtra("chapterBook", holder.label.chapter);
        intent.putExtra("verseBook", holder.label.verse);
        context.startActivity(intent);
    }
}
