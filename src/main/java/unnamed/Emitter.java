package unnamed;

/**
 * A receiver of emitted values; emitting may suspend through the given continuation.
 */
public interface Emitter {

    /**
     * Implementations receive each value with the caller's continuation, used if emitting
     * suspends.
     */
    public abstract Object emit(Object value, ContinuationHandle continuation);

}
