/*
 * Decorator that pairs a track selection with a specific track group. Most calls forward straight
 * to the delegate. The two format lookups turn the delegate's indices into entries of the wrapped
 * group's formats array. equals and hashCode use both the delegate and the group, so wrappers
 * match only when both parts are equal.
 */
package unnamed;

public final class TrackSelectionWrapper implements MediaTrackSelection {
    public final MediaTrackSelection delegate;
    public final MediaTrackGroup trackGroup;

    public TrackSelectionWrapper(MediaTrackSelection delegate, MediaTrackGroup trackGroup) {
        super();
        this.delegate = delegate;
        this.trackGroup = trackGroup;
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady) {
        this.delegate.onPlayWhenReadyChanged(playWhenReady);
    }

    @Override
    public final EventArgs getFormat(int index) {
        // The selection-relative index is first converted to a group index. For example, if the
        // delegate maps 0 to 3, formats[3] is returned.
        index = this.delegate.getIndexInTrackGroup(index);
        return this.trackGroup.formats[index];
    }

    @Override
    public final void enable() {
        this.delegate.enable();
    }

    @Override
    public final int getIndexInTrackGroup(int index) {
        return this.delegate.getIndexInTrackGroup(index);
    }

    @Override
    public final void disable() {
        this.delegate.disable();
    }

    @Override
    public final boolean equals(Object other) {
        // equalsDelegate already checks the type and the delegate's equality. This line adds the
        // requirement that the track groups also be equal.
        if (this.equalsDelegate(other) && other instanceof TrackSelectionWrapper) {
            TrackSelectionWrapper wrapper = (TrackSelectionWrapper) other;
            return this.trackGroup.equals(wrapper.trackGroup);
        }
        return false;
    }

    @Override
    public final int getSelectedIndexInTrackGroup() {
        return this.delegate.getSelectedIndexInTrackGroup();
    }

    @Override
    public final MediaTrackGroup getTrackGroup() {
        return this.trackGroup;
    }

    @Override
    public final EventArgs getSelectedFormat() {
        // The delegate's selected position is already a group index, so it indexes formats
        // directly.
        int selected = this.delegate.getSelectedIndexInTrackGroup();
        return this.trackGroup.formats[selected];
    }

    @Override
    public final int hashCode() {
        int delegateHash = this.delegate.hashCode();
        int groupHash = this.trackGroup.hashCode();
        // Mixes both hashes with the usual factor of 31. Equal wrappers have equal delegates and
        // groups, so their hashes agree, as equals requires.
        return delegateHash * 31 + groupHash;
    }

    @Override
    public final void onPlaybackSpeed(float speed) {
        this.delegate.onPlaybackSpeed(speed);
    }

    @Override
    public final void onDiscontinuity() {
        this.delegate.onDiscontinuity();
    }

    @Override
    public final void onRebuffer() {
        this.delegate.onRebuffer();
    }

    @Override
    public final int indexOf(int indexInTrackGroup) {
        return this.delegate.indexOf(indexInTrackGroup);
    }

    @Override
    public final int length() {
        return this.delegate.length();
    }

    /**
     * Returns true for the same object. Otherwise it is true only for another wrapper whose
     * delegate equals this one's; the group is not considered here.
     */
    public final boolean equalsDelegate(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrackSelectionWrapper)) {
            return false;
        }
        TrackSelectionWrapper wrapper = (TrackSelectionWrapper) other;
        return this.delegate.equals(wrapper.delegate);
    }
}
