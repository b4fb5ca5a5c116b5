/*
 * Wraps a dr continuation for a ku1 owner. Most calls are forwarded unchanged, while resuming
 * clears the owner's slot in ku1.i.
 */
package unnamed;

public final class ContinuationDelegate implements br, ta3 {
	public final ku1 owner;

	public final dr delegate;

	public ContinuationDelegate(ku1 owner, dr delegate) {
		this.owner = owner;
		this.delegate = delegate;
	}

	@Override
	public final void a(ResultHolder resultHolder, int i) {
		this.delegate.a(resultHolder, i);
	}

	@Override
	public final void d(Object obj, EmitInvoker onCancellation) {
		// Clear the recorded owner before resuming the wrapped continuation.
		ku1.i.set(this.owner, null);
		ku1 lock = this.owner;
		// The resume value is always l33.a, and the cr handler wraps an l action built from the
		// owner and this wrapper.
		l releaseAction = new l(lock, this);
		dr continuation = this.delegate;
		cr handler = new cr(0, releaseAction);
		continuation.B(l33.a, continuation.c, handler);
	}

	@Override
	public final j7 f(Object obj, EmitInvoker onCancellation) {
		l33 value = (l33) obj;
		cr handler = new cr(this.owner, this);
		j7 token = this.delegate.E(value, handler);
		// The owner slot is cleared only when E returns a token; on null it stays set and null is
		// returned.
		if (token != null) {
			ku1.i.set(this.owner, null);
		}
		return token;
	}

	@Override
	public final o20 getContext() {
		return this.delegate.e;
	}

	@Override
	public final void j(Object obj) {
		this.delegate.j(obj);
	}

	@Override
	public final void resumeWith(Object obj) {
		this.delegate.resumeWith(obj);
	}
}
