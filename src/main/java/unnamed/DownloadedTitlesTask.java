/*
 * Builds the title list in repository order, then publishes it to the static field in one
 * assignment.
 */
package unnamed;

import java.util.ArrayList;

/** kind 13: fills CategoryFragment.completedTitles with the titles of the downloaded items. */
public final class DownloadedTitlesTask implements Runnable {
    public final int kind;
    public final ContentRepository repository;

    public DownloadedTitlesTask(int kind, ContentRepository repository) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public void run() {
        ArrayList<String> titles = new ArrayList<>();
        for (Object item : repository.getDownloadedItems()) {
            titles.add(((ContentItem) item).title);
        }
        // Assigned only after the loop, so a ClassCastException on any element leaves the previous
        // list in place.
        CategoryFragment.completedTitles = titles;
    }
}
