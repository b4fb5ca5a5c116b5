/*
 * Handles three buttons of one song row. kind is fixed when the row is bound, and the item is
 * looked up from the adapter's list at tap time using the captured position.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import biblia.cristiana.audio.R;

/**
 * A song row's buttons: 0 "more" opens the row popup, 1 the download button, 2 the share button
 * (shares the title and the audio address as text).
 */
public final class SongClickListener implements View.OnClickListener {
    public final SongAdapter adapter;
    public final int position;
    public final SongViewHolder holder;
    public final int kind;

    public SongClickListener(SongAdapter adapter, int position, SongViewHolder holder, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ContentItem item = (ContentItem) adapter.contentItems.get(position);
        if (kind == 0) {
            // Before the popup opens, stores on the adapter a state built from the current list
            // and the fragment now in fragment_container.
            adapter.state = new SongListState(adapter.contentItems,
                    adapter.activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
            PopupMenu popup = new PopupMenu(adapter.activity, holder.moreButton);
            popup.getMenuInflater().inflate(R.menu.popup_song, popup.getMenu());
            popup.setOnMenuItemClickListener(new SongPopupMenuListener(adapter, holder.contentLayout, position,
                    holder.favoriteButton, holder.shareButton));
            // Replaces any earlier popup reference held by the adapter.
            adapter.popupMenu = popup;
            popup.show();
        } else if (kind == 1) {
            if (adapter.downloadCallback != null) {
                adapter.downloadCallback.onDownloadClick(view, position, item, position);
            }
            // The row is redrawn even when there is no callback, so its download state is bound
            // again.
            adapter.notifyItemChanged(position);
        } else {
            // The text is the title, a newline, then the address, and a null address appears as
            // the word null.
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, item.title)
                    .putExtra(Intent.EXTRA_TEXT, item.title + "\n" + item.audioUrl);
            // The title also serves as the chooser's heading.
            adapter.activity.startActivity(Intent.createChooser(share, item.title));
        }
    }
}
