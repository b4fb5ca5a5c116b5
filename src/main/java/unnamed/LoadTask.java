package unnamed;

import java.util.ArrayList;

/** kind 16 (CategoryListFragment): fills downloadedIds with the ids of the downloaded items. */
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
    public void run() {
        ArrayList ids = new ArrayList();
        for (Object item : ((ContentRepository) extra).getDownloadedItems()) {
            ids.add(((ContentItem) item).id);
        }
        ((CategoryListFragment) owner).downloadedIds = ids;
    }
}
