/*
 * Only onReload must be implemented; the other two callbacks default to doing nothing, so a
 * listener overrides just what it needs.
 */
package unnamed;

/**
 * Player state callbacks that MainActivity passes on: META_CHANGED (onReload), REFRESH
 * (onStatusUpdate) and STOP_PROGRESS (onPlaybackEvent).
 */
public interface OnReloadListener {
    void onReload();

    default void onStatusUpdate() {
    }

    default void onPlaybackEvent() {
    }
}
