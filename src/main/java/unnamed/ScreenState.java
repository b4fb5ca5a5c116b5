/*
 * Read-only view of a screen layer: its header, sections, items, footer and settings, plus
 * refreshing, loading and empty flags.
 */
package unnamed;

import java.util.List;

public interface ScreenState extends Layer {
    LayerHeader getHeader();

    List getSections();

    boolean isRefreshing();

    boolean isLoading();

    ItemGroup getFooter();

    boolean isEmpty();

    List getItems();

    LayerSettings getSettings();
}
