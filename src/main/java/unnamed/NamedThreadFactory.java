/*
 * Thread factory that names each thread with a prefix chosen by the flag and a running number.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
	private final AtomicInteger threadCount = new AtomicInteger(0);
	private final boolean useTaskPrefix;

	public NamedThreadFactory(boolean useTaskPrefix) {
		this.useTaskPrefix = useTaskPrefix;
	}

	@Override
	public final Thread newThread(Runnable runnable) {
		final StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(this.useTaskPrefix ? "WM.task-" : "androidx.work-");
		// incrementAndGet is atomic and starts at 1, so the first thread is WM.task-1 or
		// androidx.work-1 and concurrent calls never share a number.
		stringBuilder.append(this.threadCount.incrementAndGet());

		return new Thread(runnable, stringBuilder.toString());
	}
}
