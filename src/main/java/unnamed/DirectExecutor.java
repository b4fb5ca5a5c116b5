/*
 * Executor that runs each task synchronously on the calling thread; kind is stored but not read
 * here.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * The executor ProfileInstaller reports on: runs each task at once, on the calling thread.
 */
public final class DirectExecutor implements Executor {
    public final int kind;

    public DirectExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
