/*
 * kx2 whose d and g ignore their long argument and return this unchanged, and whose f does
 * nothing.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class ZeroDelayScheduler extends kx2 {
	@Override // unnamed.kx2
	public final kx2 d(long j) {
		return this;
	}

	@Override // unnamed.kx2
	public final void f() {
	}

	@Override // unnamed.kx2
	public final kx2 g(long j) {
		TimeUnit.MILLISECONDS.getClass();
		return this;
	}
}
