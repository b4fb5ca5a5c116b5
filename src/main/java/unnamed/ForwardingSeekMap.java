/*
 * Passes seek queries to a wrapped SeekIndex; subclasses may override getSeekPoints and
 * getDurationUs, while isSeekable and isLive stay final.
 */
package unnamed;

public abstract class ForwardingSeekMap implements SeekIndex {
  public final SeekIndex delegate;

  public ForwardingSeekMap(SeekIndex delegate) {
    this.delegate = delegate;
  }

  @Override
  public final boolean isSeekable() {
    return delegate.isSeekable();
  }

  @Override
  public final boolean isLive() {
    return delegate.isLive();
  }

  @Override
  public SeekPoints getSeekPoints(long timeUs) {
    return delegate.getSeekPoints(timeUs);
  }

  @Override
  public long getDurationUs() {
    return delegate.getDurationUs();
  }
}
