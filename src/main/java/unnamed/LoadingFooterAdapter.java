/*
 * Shows at most one footer row below the devotional list, driven by three flags the owner sets
 * before notifying the adapter. While loadingVisible is true, every bind posts this adapter as a
 * Runnable. run then calls the listener's onClick with a null view, so showing the spinner is what
 * asks for the next page. The more button shares that listener, so a retry takes the same path.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import biblia.cristiana.audio.R;

/**
 * The one-row footer under the devotional list: a spinner while the next page loads (showing it
 * asks for that page), or, after a failed page, a "ver más" button that asks again.
 */
public final class LoadingFooterAdapter extends ListAdapterBase implements Runnable {
    public final DevocionalesClickListener listener;
    public boolean footerVisible;
    public boolean loadingVisible;
    public boolean endVisible;

    public LoadingFooterAdapter(DevocionalesClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // With footerVisible false there are zero rows, so nothing is bound and no request is
        // posted.
        return footerVisible ? 1 : 0;
    }

    @Override
    public PositionProvider onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.devocionales_item_footer, parent, false);
        // The listener is attached once, when the row is created, not on every bind.
        row.findViewById(R.id.devocionales_footer_more).setOnClickListener(listener);
        return new PositionProvider(row);
    }

    @Override
    public void onBindViewHolder(PositionProvider holder, int position) {
        holder.itemView.findViewById(R.id.devocionales_footer_progress).setVisibility(loadingVisible ? View.VISIBLE : View.GONE);
        holder.itemView.findViewById(R.id.devocionales_footer_end).setVisibility(endVisible ? View.VISIBLE : View.GONE);
        // The end text and the more button always show or hide together.
        holder.itemView.findViewById(R.id.devocionales_footer_more).setVisibility(endVisible ? View.VISIBLE : View.GONE);
        if (loadingVisible) {
            // Asked after the layout pass: the request changes the footer again.
            holder.itemView.post(this);
        }
    }

    @Override
    public void run() {
        // The view argument is null here, while a real tap on the more button passes its view to
        // the same onClick.
        listener.onClick(null);
    }
}
