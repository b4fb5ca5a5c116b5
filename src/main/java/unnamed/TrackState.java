/*
 * Holds mutable per-track state tied to an owning TrackSlot. The constructor fixes only the owner,
 * index and reverse flag, and every other field starts at its default value, which is null, 0,
 * 0.0f or false, until callers set it.
 */
package unnamed;

import java.util.ArrayList;

public final class TrackState {
    public final TrackSlot owner;
    public final int index;
    public final boolean reverse;
    public TrackSlot mainSlot;
    public TrackSlot frontSlot;
    public TrackSlot backSlot;
    public float scale = 0.0f;
    public TrackSlot previewSlot;
    public TrackSlot nextSlot;
    public ArrayList items;
    public TrackSlot spareSlot;
    public boolean enabled;
    public int size;
    public int cursor;
    public boolean visible;
    public boolean closed;
    public boolean dirty;

    public TrackState(TrackSlot owner, int index, boolean reverse) {
        this.owner = owner;
        this.index = index;
        this.reverse = reverse;
    }
}
