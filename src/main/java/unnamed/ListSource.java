/*
 * The callback a list adapter calls with the Devotional whose card was tapped.
 */
package unnamed;

/**
 * Receives the devotional card taps of MultiTypeAdapter mode 2.
 */
public interface ListSource {
    void onItemClick(Devotional item);
}
