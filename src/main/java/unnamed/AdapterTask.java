/*
 * Rebuilds the shared static selectedTitles list from the repository's downloaded items, keeping
 * only each item's id.
 */
package unnamed;

import java.util.ArrayList;

/** kind 14: fills SongAdapter.selectedTitles with the ids of the downloaded items (each row bind, before it reads them). */
public final class AdapterTask implements Runnable {
    public final int kind;
    public final SongAdapter adapter;

    public AdapterTask(int kind, SongAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ArrayList ids = new ArrayList();
        for (Object item : adapter.repository.getDownloadedItems()) {
            ids.add(((ContentItem) item).id);
        }
        // A new list is assigned rather than the old one being changed, so code still holding the
        // previous list sees it unchanged.
        SongAdapter.selectedTitles = ids;
    }
}
