/*
 * mm3 implementation that reports nothing: both lists and both UI-thread timings are always null.
 */
package unnamed;

import java.util.List;

public final class NullUiThreadStats implements mm3 {
	@Override
	public final List a() {
		return null;
	}

	@Override
	public final List b() {
		return null;
	}

	@Override
	public final Long getMaxTimePerTaskInUiThreadMillis() {
		return null;
	}

	@Override
	public final Long getTotalTimeInUiThreadMillis() {
		return null;
	}
}
