/*
 * Extractor that accepts an input when a value read from its first headerSize peeked bytes equals
 * magic, then passes the whole input to one track. f creates that track with a format derived from
 * title, passes a NoSeekMap to the output and sets state 1. e then copies up to 1024 bytes per
 * call; at end of input it makes one call on the track carrying the total byte count, moves to
 * state 2 and from then on returns -1.
 */
package unnamed;

public final class HeaderSniffExtractor implements no0 {
    public int bytesRead;
    public final int headerSize;
    public final int magic;
    public po0 output;
    // 1 while sample data is being read, 2 once the input is exhausted
    public int state;
    public final String title;
    public yy2 trackOutput;

    public HeaderSniffExtractor(int i, String str, int i2) {
        this.magic = i;
        this.headerSize = i2;
        this.title = str;
    }

    @Override
    public final void a() {
    }

    // Peeks the header bytes and compares them with the expected signature.
    @Override
    public final boolean b(oo0 extractorInput) {
        int i = this.headerSize;
        int i2 = this.magic;
        // Both magic and headerSize must be set, not -1, before sniffing.
        el.t(i2 != -1 && i != -1);
        b12 buffer = new b12(i);
        byte[] bArr = buffer.a;
        ((r80) extractorInput).m(bArr, 0, i, false);
        return buffer.G() == i2;
    }

    @Override
    public final void c(long j, long j2) {
        // Seeking to position 0, or any seek while still reading, restarts the byte count; in
        // state 2 other positions change nothing.
        if (j == 0 || this.state == 1) {
            this.state = 1;
            this.bytesRead = 0;
        }
    }

    @Override
    public final int e(oo0 extractorInput, wq0 positionHolder) {
        int i = this.state;
        if (i == 1) {
            yy2 trackOutput = this.trackOutput;
            trackOutput.getClass();
            int c = trackOutput.c(extractorInput, 1024, true);
            if (c != -1) {
                this.bytesRead += c;
            } else {
                this.state = 2;
                this.trackOutput.a(0L, 1, this.bytesRead, 0, null);
                this.bytesRead = 0;
            }
        } else if (i != 2) {
            Logger4.unexpectedState();
        } else {
            return -1;
        }
        // 0 asks the caller to call again; only state 2 returns -1.
        return 0;
    }

    @Override
    public final void f(po0 extractorOutput) {
        this.output = extractorOutput;
        yy2 track = extractorOutput.k(1024, 4);
        this.trackOutput = track;
        FormatBuilder formatBuilder = new FormatBuilder();
        String str = this.title;
        formatBuilder.label = ns1.k(str);
        formatBuilder.language = ns1.k(str);
        track.d(new EventArgs(formatBuilder));
        this.output.b();
        this.output.o(new NoSeekMap());
        this.state = 1;
    }
}
