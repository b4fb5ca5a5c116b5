/*
 * Looks up the views of one song row once, when the holder is made, so binding code reads fields
 * instead of searching the row on every bind.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import biblia.cristiana.audio.R;

/** One row of crisbib_subcategory_list_item. */
public final class SongViewHolder extends PositionProvider {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView infoView;
    public final ImageButton shareButton;
    public final ImageButton favoriteButton;
    public final ImageButton assetButton;
    public final ImageButton moreButton;
    public final ImageButton downloadButton;
    public final ImageView thumbnailView;
    public final View progressView;
    public final LinearLayout contentLayout;

    public SongViewHolder(View view) {
        super(view);
        // findViewById searches only the row passed in, and an id absent from that layout leaves
        // its field null, so code using optional views should check them.
        titleView = view.findViewById(R.id.song_title);
        subtitleView = view.findViewById(R.id.song_subtitle);
        infoView = view.findViewById(R.id.song_info);
        // shareButton holds the song_playlist_add view and favoriteButton holds the song_share
        // view, so wire clicks by the id rather than by the field name.
        shareButton = view.findViewById(R.id.song_playlist_add);
        favoriteButton = view.findViewById(R.id.song_share);
        assetButton = view.findViewById(R.id.song_asset_play);
        moreButton = view.findViewById(R.id.song_more);
        downloadButton = view.findViewById(R.id.download);
        thumbnailView = view.findViewById(R.id.song_thumbnail);
        progressView = view.findViewById(R.id.song_progress);
        contentLayout = view.findViewById(R.id.song_row);
    }
}
