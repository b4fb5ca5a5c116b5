/*
 * Walks an EmojiNode tree from the root mData, using mCurr as the current node; reset returns to
 * the root with state 1 and offset 0, leaving mPreviousCodePoint and mMeta as they are.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiPresentationReader {

    public final EmojiNode mData;

    public int mState = 1;
    public EmojiNode mCurr;
    public int mOffset;
    public int mPreviousCodePoint;
    public EmojiNode mMeta;

    public EmojiPresentationReader(EmojiNode node) {
        this.mData = node;
        this.mCurr = node;
    }

    public final void reset() {
        this.mState = 1;
        this.mCurr = this.mData;
        this.mOffset = 0;
    }

    /**
     * Reads field 6 of the current node's metadata: an offset of 0 leaves the flag false, and
     * otherwise a nonzero byte at that offset plus position sets it.
     */
    public final boolean hasVariationSelector() {
        CursorBase item = this.mCurr.data.metadataItem();
        int offset = item.offsetOf(6);
        boolean flagged = false;
        if (offset != 0 && ((ByteBuffer) item.source).get(offset + item.position) != 0) {
            flagged = true;
        }
        // 65039 is U+FE0F, the emoji presentation selector
        return flagged || this.mPreviousCodePoint == 65039;
    }
}
