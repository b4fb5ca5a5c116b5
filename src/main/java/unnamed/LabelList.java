/*
 * Binds LabelItem rows to verse TextViews in a RecyclerView. Each bind builds one spannable line:
 * the verse number bold and coloured, two spaces, the verse text, and a pencil mark when a note
 * exists. The label decides the row background, and taps go to the owning ChapterPageFragment by
 * adapter position.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import biblia.cristiana.audio.R;

/** The verses of a chapter page: number in the book's colour, text, a mark for a note; favourites highlighted. */
public final class LabelList extends ListAdapterBase {
    public final List<LabelItem> items;
    public final int color;
    public final int textSize;
    public final ChapterPageFragment page;

    public LabelList(List<LabelItem> items, int color, int textSize, ChapterPageFragment page) {
        this.items = items;
        this.color = color;
        this.textSize = textSize;
        this.page = page;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PositionProvider onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PositionProvider(LayoutInflater.from(parent.getContext()).inflate(R.layout.crisbib_biblia_item_versiculo, parent, false));
    }

    @Override
    public void onBindViewHolder(PositionProvider holder, int position) {
        LabelItem item = items.get(position);
        // The spans cover only the number because they are set while the builder holds just the
        // digits, and EXCLUSIVE_EXCLUSIVE keeps appended text from inheriting them. For verse 12
        // they cover indices 0 to 2.
        SpannableStringBuilder text = new SpannableStringBuilder(String.valueOf(item.verse));
        text.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append("  ").append(item.text);
        if (!item.note.isEmpty()) text.append("  ✎");
        TextView view = (TextView) holder.itemView;
        view.setText(text);
        // TextView.setTextSize with a plain number reads it as sp.
        view.setTextSize(textSize);
        view.setTextColor(Color.parseColor("#262626"));
        view.setBackgroundColor(item.label.isEmpty() ? Color.TRANSPARENT : Color.parseColor("#FFE082"));
        // The position is read at click time rather than captured at bind, so a row that moved
        // since binding still opens the verse now at that position.
        view.setOnClickListener(v -> page.openVerseActions(holder.getBindingAdapterPosition()));
    }
}
