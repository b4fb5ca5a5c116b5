/*
 * Runs one of two jobs picked by kind, casting owner and extra to what that job needs; other kinds
 * return at once. Kind 14 changes views of ReproductorDeAudio, so it has to run on the main
 * thread. Kind 16 reads the repository on the calling thread and keeps only the ids. It replaces
 * the fragment's downloadedIds with a new list rather than adding to the old one.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import biblia.cristiana.audio.R;

import com.privovan.ReproductorDeAudio;

import java.util.ArrayList;

/**
 * One Runnable for several screens: {@code kind} picks the job and {@code owner}/{@code extra}
 * carry what it works on.
 * 14: ReproductorDeAudio shows its error layout with the message in {@code extra}.
 * 16 (CategoryListFragment): fills downloadedIds with the ids of the downloaded items.
 */
public final class LoadTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object extra;

    public LoadTask(Object owner, int kind, Object extra) {
        this.owner = owner;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 14: {
                ReproductorDeAudio player = (ReproductorDeAudio) this.owner;
                // The error layout takes the place of the player layout and the spinner, so only
                // the message is left showing.
                player.errorLayout.setVisibility(View.VISIBLE);
                player.playerLayout.setVisibility(View.GONE);
                player.findViewById(R.id.loading_indicator).setVisibility(View.GONE);
                ((TextView) player.findViewById(R.id.text_error)).setText((String) this.extra);
                return;
            }
            case 16: {
                // The list is built completely before it is assigned, and an empty repository
                // gives an empty list, not null.
                ArrayList ids = new ArrayList();
                for (Object item : ((ContentRepository) this.extra).getDownloadedItems()) {
                    ids.add(((ContentItem) item).id);
                }
                ((CategoryListFragment) this.owner).downloadedIds = ids;
                return;
            }
            default:
                return;
        }
    }
}
