/*
 * Splits a CharSequence into lines lazily, accepting "\n", "\r" and "\r\n" as breaks. hasNext
 * scans ahead to the next break and caches where the line ends and how long its break is; next
 * returns that slice and moves past the break. The break length is -1 once the scan reaches the
 * end of text, which makes the next hasNext call report the end.
 */
package unnamed;

import java.util.Iterator;

public final class LineIterator implements Iterator, CharSequenceIterable {
    public int end;
    public final CharSequence text;
    public int position = 0;
    /**
     * Length of the break after the cached line: 1 or 2, or -1 when the line ran to the end of the
     * text.
     */
    public int nextEnd;
    /**
     * 0 means the next line is not yet scanned, 1 means a line is cached, 2 means the iteration
     * has ended.
     */
    public int state = 0;

    public LineIterator(CharSequence charSequence) {
        this.text = charSequence;
    }

    @Override
    public final boolean hasNext() {
        int state = this.state;
        if (state != 0) {
            return state == 1;
        }
        int delimiterLength = 2;
        // A negative break length means the previous line reached the end of the text, so nothing
        // follows.
        if (this.nextEnd < 0) {
            this.state = 2;
            return false;
        }
        CharSequence charSequence = this.text;
        int length = charSequence.length();
        int index = this.position;
        int textLength = charSequence.length();
        while (true) {
            // Reaching the end without a break leaves the line ending at the text length; for
            // empty text this yields one empty line.
            if (index >= textLength) {
                delimiterLength = -1;
                break;
            }
            char ch = charSequence.charAt(index);
            if (ch != '\n' && ch != '\r') {
                index++;
                continue;
            }
            int following;
            // Only "\r\n" counts as a two-character line break
            if (ch != '\r' || (following = index + 1) >= charSequence.length() || charSequence.charAt(following) != '\n') {
                delimiterLength = 1;
            }
            length = index;
            break;
        }
        this.state = 1;
        this.nextEnd = delimiterLength;
        this.end = length;
        return true;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            Logger4.throwNoSuchElement();
            return null;
        }
        this.state = 0;
        int endIndex = this.end;
        int start = this.position;
        CharSequence charSequence = this.text;
        String string = charSequence.subSequence(start, endIndex).toString();
        // Skips the break: for "a\r\nb" the first line ends at 1 and the next one starts at 3;
        // text ending in "\n" gives one more, empty line.
        this.position = this.nextEnd + endIndex;
        return string;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
