/*
 * Future whose result comes from another cg1: run hands the delegate to n if one is set, and c
 * drops the reference.
 */
package unnamed;

public final class DelegatingFuture extends e0 implements Runnable {
	public cg1 delegate;

	@Override
	public final void c() {
		this.delegate = null;
	}

	@Override
	public final String j() {
		cg1 current = this.delegate;
		if (current == null) {
			return null;
		}
		return "delegate=[" + current + "]";
	}

	@Override // java.lang.Runnable
	public final void run() {
		cg1 current = this.delegate;
		if (current != null) {
			n(current);
		}
	}
}
