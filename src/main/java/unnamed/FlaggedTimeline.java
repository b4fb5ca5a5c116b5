/*
 * Wraps another timeline and marks every period and window it hands out, setting the flag after
 * the superclass has filled the object in.
 */
package unnamed;

public final class FlaggedTimeline extends tt0
{
    @Override
    public final fx2 f(final int n, final fx2 period, final boolean b) {
        super.f(n, period, b);
        period.f = true;
        return period;
    }
    
    @Override
    public final Window2 m(final int n, final Window2 window, final long n2) {
        super.m(n, window, n2);
        // Each window fetched through this wrapper is reported as a placeholder, whatever the
        // wrapped timeline said.
        window.isPlaceholder = true;
        return window;
    }
    
    public FlaggedTimeline(final hx2 timeline) {
        super(timeline);
    }
}
